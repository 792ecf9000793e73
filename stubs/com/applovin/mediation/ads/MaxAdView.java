// Stand-in for the AppLovin SDK, which no registry here serves: only the members this app calls.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

/**
 * A banner that shows nothing: loadAd reports a loaded ad to the listener on the main thread, and
 * after destroy no callback comes.
 */
public class MaxAdView extends View {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Always loads in this stub; AppLovin's view can report onAdLoadFailed.
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdLoaded(new MaxAd());
            }
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
