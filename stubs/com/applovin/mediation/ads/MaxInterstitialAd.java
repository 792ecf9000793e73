// Stand-in for the AppLovin SDK, which no registry here serves: only the members this app calls.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

/**
 * An interstitial that shows nothing: it is ready once loaded, and showAd reports it displayed and
 * then hidden, which uses it up. Callbacks come on the main thread, none after destroy.
 */
public class MaxInterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdViewAdListener listener;
    private MaxAd ad;
    private boolean destroyed;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (!destroyed) {
                ad = new MaxAd();
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public boolean isReady() {
        return !destroyed && ad != null;
    }

    public void showAd() {
        if (!isReady()) {
            return;
        }
        MaxAd shown = ad;
        ad = null;
        // Displayed and hidden come together here; AppLovin reports hidden once the user closes
        // the ad.
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdDisplayed(shown);
                listener.onAdHidden(shown);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        ad = null;
        handler.removeCallbacksAndMessages(null);
    }
}
