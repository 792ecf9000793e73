// Stand-in for the AppLovin SDK, which no registry here serves: only the members this app calls.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One instance a process. Initialising needs no network here: the listener is called back on the
 * main thread.
 */
public final class AppLovinSdk {

    private static AppLovinSdk instance;

    private String mediationProvider;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onSdkInitialized);
    }

    /**
     * AppLovin passes an AppLovinSdkConfiguration to this callback.
     */
    public interface SdkInitializationListener {
        void onSdkInitialized();
    }
}
