/*
 * Holds a message, link, version code and enabled flag; equals and hashCode compare all four and
 * accept null strings. The constructor takes message before link, unlike the field order.
 */
package app.remoteconfig;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Alert {
    private String link;
    private int maxVersionCode;
    private String message;
    private boolean isEnabled;

    public Alert() {
        // Mask 15 defaults every parameter, giving a null message and link, version code 0 and
        // false.
        this(null, null, 0, false, 15, null);
    }

    public Alert(String message, String link, int maxVersionCode, boolean isEnabled) {
        this.message = message;
        this.link = link;
        this.maxVersionCode = maxVersionCode;
        this.isEnabled = isEnabled;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Alert)) {
            return false;
        }
        Alert alert = (Alert) obj;
        return Intrinsics.areEqual(this.message, alert.message) && Intrinsics.areEqual(this.link, alert.link) && this.maxVersionCode == alert.maxVersionCode && this.isEnabled == alert.isEnabled;
    }

    public final String getLink() {
        return this.link;
    }

    public final int getMaxVersionCode() {
        return this.maxVersionCode;
    }

    public final String getMessage() {
        return this.message;
    }

    public int hashCode() {
        String message = this.message;
        int linkHash = 0;
        int hashCode = (message == null ? 0 : message.hashCode()) * 31;
        String link = this.link;
        if (link != null) {
            linkHash = link.hashCode();
        }
        // Strings count as 0 when null and the flag adds 1 or 0 last: null message and link,
        // maxVersionCode 3 and enabled true give (0*31+3)*31=93, then 93+1=94.
        int result = ((hashCode + linkHash) * 31 + Integer.hashCode(this.maxVersionCode)) * 31;
        return result + (this.isEnabled ? 1 : 0);
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    public String toString() {
        return "Alert(message=" + this.message + ", link=" + this.link + ", maxVersionCode=" + this.maxVersionCode
                + ", isEnabled=" + this.isEnabled + ')';
    }

    // Bits set in mask select parameters that take their default value
    public Alert(String message, String link, int maxVersionCode, boolean isEnabled, int mask, DefaultConstructorMarker marker) {
        // Bit 1 picks the message default, 2 link, 4 maxVersionCode and 8 isEnabled; the defaults
        // are null, null, 0 and false.
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : link, (mask & 4) != 0 ? 0 : maxVersionCode, (mask & 8) != 0 ? false : isEnabled);
    }
}
