/*
 * Holds one optional string key; equals, hashCode and toString all use only that key, and two
 * banners whose keys are both null are equal.
 */
package app.remoteconfig;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdsBanner {
    private String key;

    public AdsBanner() {
        this(null, 1, null);
    }

    public AdsBanner(String key) {
        this.key = key;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdsBanner)) {
            return false;
        }
        return Intrinsics.areEqual(this.key, ((AdsBanner) obj).key);
    }

    public final String getKey() {
        return this.key;
    }

    public int hashCode() {
        String key = this.key;
        if (key == null) {
            return 0;
        }
        return key.hashCode();
    }

    public String toString() {
        return "AdsBanner(key=" + this.key + ')';
    }

    // Bits set in mask select parameters that take their default value
    public AdsBanner(String key, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 replaces key with null, so the no-argument constructor, which passes mask 1,
        // builds a banner with a null key.
        this((mask & 1) != 0 ? null : key);
    }
}
