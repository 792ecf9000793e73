// Stand-in for a class of Google's ads SDK, which no registry here serves: only the members this app
// calls.
package adclient;

import adapi.AdDimensions;
import adapi.AdEventListener;

/**
 * Holds the listener, size and ad unit id of the ad view it serves.
 */
public final class AdViewDelegate {

    private AdEventListener adListener;
    private AdDimensions adSize;
    private String adUnitId;

    public AdEventListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    public AdDimensions getAdSize() {
        return adSize;
    }

    public void setAdSize(AdDimensions adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
