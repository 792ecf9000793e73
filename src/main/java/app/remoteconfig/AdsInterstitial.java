/*
 * Holds a key and three int settings; equals and hashCode compare all four, and the key is allowed
 * to be null.
 */
package app.remoteconfig;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdsInterstitial {
    private String key;
    private int intervalMillis;
    private int intervalMillisOnClicked;
    private int start;

    public AdsInterstitial() {
        // Mask 15 sets bits 1, 2, 4 and 8, so every parameter takes its default: a null key and
        // three zeros.
        this(null, 0, 0, 0, 15, null);
    }

    public AdsInterstitial(String key, int intervalMillis, int intervalMillisOnClicked, int start) {
        this.key = key;
        this.intervalMillis = intervalMillis;
        this.intervalMillisOnClicked = intervalMillisOnClicked;
        this.start = start;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdsInterstitial)) {
            return false;
        }
        AdsInterstitial adsInterstitial = (AdsInterstitial) obj;
        return Intrinsics.areEqual(this.key, adsInterstitial.key) && this.intervalMillis == adsInterstitial.intervalMillis && this.intervalMillisOnClicked == adsInterstitial.intervalMillisOnClicked && this.start == adsInterstitial.start;
    }

    public final int getIntervalMillis() {
        return this.intervalMillis;
    }

    public final int getIntervalMillisOnClicked() {
        return this.intervalMillisOnClicked;
    }

    public final String getKey() {
        return this.key;
    }

    public final int getStart() {
        return this.start;
    }

    public int hashCode() {
        String key = this.key;
        // Chains the four values with factor 31 in declaration order; for a null key,
        // intervalMillis 5 and zeros elsewhere: (0*31+5)*31=155, then 155*31=4805, plus 0 gives
        // 4805.
        int result = ((key == null ? 0 : key.hashCode()) * 31 + Integer.hashCode(this.intervalMillis)) * 31;
        result = (result + Integer.hashCode(this.intervalMillisOnClicked)) * 31;
        return result + Integer.hashCode(this.start);
    }

    public String toString() {
        return "AdsInterstitial(key=" + this.key + ", intervalMillis=" + this.intervalMillis
                + ", intervalMillisOnClicked=" + this.intervalMillisOnClicked + ", start=" + this.start + ')';
    }

    // Bits set in mask select parameters that take their default value
    public AdsInterstitial(String key, int intervalMillis, int intervalMillisOnClicked, int start, int mask, DefaultConstructorMarker marker) {
        // Each bit maps to one parameter in order: 1 key, 2 intervalMillis, 4
        // intervalMillisOnClicked, 8 start; a set bit swaps in null or 0 and ignores the passed
        // value.
        this((mask & 1) != 0 ? null : key, (mask & 2) != 0 ? 0 : intervalMillis, (mask & 4) != 0 ? 0 : intervalMillisOnClicked, (mask & 8) != 0 ? 0 : start);
    }
}
