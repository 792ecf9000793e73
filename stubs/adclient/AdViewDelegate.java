// Stand-in for the ad view delegate of Google's ads SDK: the version served here (play-services-ads-lite
// 19.0.1) has none with this constructor and setAdSize. Only the members this app calls.
package adclient;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/**
 * Holds the listener, size and ad unit id of the ad view it serves.
 */
public final class AdViewDelegate {

    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
