// Stand-in for the AppLovin SDK, which no registry here serves: only the members this app calls.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;

/**
 * Loads without a network: loadAd hands the given view back to the listener as loaded, on the main
 * thread; after destroy() no callback comes.
 */
public class MaxNativeAdLoader {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxNativeAdListener listener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView nativeAdView) {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onNativeAdLoaded(nativeAdView, new MaxAd());
            }
        });
    }

    /**
     * Does nothing here; AppLovin frees the given ad's resources.
     */
    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
