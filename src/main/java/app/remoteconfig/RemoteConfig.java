/*
 * Holds one set of remote settings (an API key, alert values, ad unit strings, interstitial and
 * native ad numbers, review prompt values and a services flag) plus two growable lists of Post and
 * Service entries that addPost and addService fill after construction. The 22 scalar values are
 * set only by the constructors and read back through getters, while getPosts and getServices hand
 * out the lists themselves. The mask constructor lets a caller supply only some values, with each
 * omitted one falling to null, false or 0, and the no-argument constructor omits them all.
 * Equality, hashing and the string form cover the 22 scalar values but neither list.
 */
package app.remoteconfig;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfig {
    private final String keyGcpYoutubeApi;
    private boolean alertIsEnabled;
    private String alertMessage;
    private String alertLink;
    private int alertMaxVersionCode;
    private boolean adsIsEnabled;
    private String adsAppLovinBanner;
    private String adsAppLovinInterstitial;
    private String adsAppLovinNativeHeader;
    private String adsAppLovinNativeFooter;
    private String adsAppLovinNativeMain;
    /**
     * The interstitial and native ad numbers default to 0 when omitted; no range is checked on any
     * of them, so negative values are stored as given.
     */
    private int adsInterstitialIntervalMillis;
    private int adsInterstitialIntervalMillisOnClicked;
    private int adsInterstitialStart;
    private int adsNativeFixedPosition;
    private int adsNativeRepeatingInterval;
    private boolean reviewIsEnabled;
    private String reviewMessage;
    private String reviewPositive;
    private String reviewNegative;
    private String reviewPackage;
    private boolean servicesIsEnabled;
    /**
     * Created empty by each constructor and grown only through addPost; the list never enters
     * equals or hashCode, so two configs with different posts can still compare equal.
     */
    private final List<Post> posts;
    private final List<Service> services;

    /**
     * Mask 4194303 is 2^22 - 1, one bit for each of the 22 value parameters (0x1 through
     * 0x200000), so the result holds null strings, false flags, zero numbers and empty lists.
     */
    public RemoteConfig() {
        // Every bit of the mask is set, so all arguments take their defaults.
        this(null, false, null, null, 0, false, null, null, null, null, null, 0, 0, 0, 0, 0, false, null, null, null,
                null, false, 4194303, null);
    }

    /**
     * Stores each value as given with no null or range checks, then starts both lists empty; the
     * lists are not parameters, so a config always begins with no posts or services.
     */
    public RemoteConfig(String keyGcpYoutubeApi, boolean alertIsEnabled, String alertMessage, String alertLink,
            int alertMaxVersionCode, boolean adsIsEnabled, String adsAppLovinBanner, String adsAppLovinInterstitial,
            String adsAppLovinNativeHeader, String adsAppLovinNativeFooter, String adsAppLovinNativeMain,
            int adsInterstitialIntervalMillis, int adsInterstitialIntervalMillisOnClicked, int adsInterstitialStart,
            int adsNativeFixedPosition, int adsNativeRepeatingInterval, boolean reviewIsEnabled, String reviewMessage,
            String reviewPositive, String reviewNegative, String reviewPackage, boolean servicesIsEnabled) {
        this.keyGcpYoutubeApi = keyGcpYoutubeApi;
        this.alertIsEnabled = alertIsEnabled;
        this.alertMessage = alertMessage;
        this.alertLink = alertLink;
        this.alertMaxVersionCode = alertMaxVersionCode;
        this.adsIsEnabled = adsIsEnabled;
        this.adsAppLovinBanner = adsAppLovinBanner;
        this.adsAppLovinInterstitial = adsAppLovinInterstitial;
        this.adsAppLovinNativeHeader = adsAppLovinNativeHeader;
        this.adsAppLovinNativeFooter = adsAppLovinNativeFooter;
        this.adsAppLovinNativeMain = adsAppLovinNativeMain;
        this.adsInterstitialIntervalMillis = adsInterstitialIntervalMillis;
        this.adsInterstitialIntervalMillisOnClicked = adsInterstitialIntervalMillisOnClicked;
        this.adsInterstitialStart = adsInterstitialStart;
        this.adsNativeFixedPosition = adsNativeFixedPosition;
        this.adsNativeRepeatingInterval = adsNativeRepeatingInterval;
        this.reviewIsEnabled = reviewIsEnabled;
        this.reviewMessage = reviewMessage;
        this.reviewPositive = reviewPositive;
        this.reviewNegative = reviewNegative;
        this.reviewPackage = reviewPackage;
        this.servicesIsEnabled = servicesIsEnabled;
        // The lists are made here rather than passed in, so each instance owns its own pair and no
        // two configs share a list.
        posts = new ArrayList<>();
        services = new ArrayList<>();
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public RemoteConfig(String keyGcpYoutubeApi, boolean alertIsEnabled, String alertMessage, String alertLink,
            int alertMaxVersionCode, boolean adsIsEnabled, String adsAppLovinBanner, String adsAppLovinInterstitial,
            String adsAppLovinNativeHeader, String adsAppLovinNativeFooter, String adsAppLovinNativeMain,
            int adsInterstitialIntervalMillis, int adsInterstitialIntervalMillisOnClicked, int adsInterstitialStart,
            int adsNativeFixedPosition, int adsNativeRepeatingInterval, boolean reviewIsEnabled, String reviewMessage,
            String reviewPositive, String reviewNegative, String reviewPackage, boolean servicesIsEnabled, int mask,
            DefaultConstructorMarker marker) {
        // The nth parameter uses bit 1 << (n-1), and a set bit turns a string to null, a boolean
        // to false and an int to 0. For example, mask 0x10 | 0x800 (2064) keeps every argument
        // except alertMaxVersionCode and adsInterstitialIntervalMillis, which become 0. The marker
        // is ignored.
        this((mask & 1) != 0 ? null : keyGcpYoutubeApi, (mask & 2) != 0 ? false : alertIsEnabled,
                (mask & 4) != 0 ? null : alertMessage, (mask & 8) != 0 ? null : alertLink,
                (mask & 0x10) != 0 ? 0 : alertMaxVersionCode, (mask & 0x20) != 0 ? false : adsIsEnabled,
                (mask & 0x40) != 0 ? null : adsAppLovinBanner, (mask & 0x80) != 0 ? null : adsAppLovinInterstitial,
                (mask & 0x100) != 0 ? null : adsAppLovinNativeHeader,
                (mask & 0x200) != 0 ? null : adsAppLovinNativeFooter,
                (mask & 0x400) != 0 ? null : adsAppLovinNativeMain,
                (mask & 0x800) != 0 ? 0 : adsInterstitialIntervalMillis,
                (mask & 0x1000) != 0 ? 0 : adsInterstitialIntervalMillisOnClicked,
                (mask & 0x2000) != 0 ? 0 : adsInterstitialStart, (mask & 0x4000) != 0 ? 0 : adsNativeFixedPosition,
                (mask & 0x8000) != 0 ? 0 : adsNativeRepeatingInterval, (mask & 0x10000) != 0 ? false : reviewIsEnabled,
                (mask & 0x20000) != 0 ? null : reviewMessage, (mask & 0x40000) != 0 ? null : reviewPositive,
                (mask & 0x80000) != 0 ? null : reviewNegative, (mask & 0x100000) != 0 ? null : reviewPackage,
                (mask & 0x200000) != 0 ? false : servicesIsEnabled);
    }

    /**
     * Appends in call order with no duplicate check, so the same post added twice appears twice; a
     * null post throws before the list changes.
     */
    public final void addPost(Post post) {
        Intrinsics.checkNotNullParameter(post, "post");
        posts.add(post);
    }

    /**
     * Same rule as addPost: null throws, duplicates are kept, and order is call order.
     */
    public final void addService(Service service) {
        Intrinsics.checkNotNullParameter(service, "service");
        services.add(service);
    }

    public final String getAdsAppLovinBanner() {
        return adsAppLovinBanner;
    }

    public final String getAdsAppLovinInterstitial() {
        return adsAppLovinInterstitial;
    }

    public final String getAdsAppLovinNativeFooter() {
        return adsAppLovinNativeFooter;
    }

    /**
     * Compares the 22 scalar fields in declaration order and returns at the first difference;
     * strings go through areEqual, so two nulls match. posts and services are not compared.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteConfig)) {
            return false;
        }
        RemoteConfig config = (RemoteConfig) other;
        if (!Intrinsics.areEqual(keyGcpYoutubeApi, config.keyGcpYoutubeApi)) {
            return false;
        }
        if (alertIsEnabled != config.alertIsEnabled) {
            return false;
        }
        if (!Intrinsics.areEqual(alertMessage, config.alertMessage)) {
            return false;
        }
        if (!Intrinsics.areEqual(alertLink, config.alertLink)) {
            return false;
        }
        if (alertMaxVersionCode != config.alertMaxVersionCode) {
            return false;
        }
        if (adsIsEnabled != config.adsIsEnabled) {
            return false;
        }
        if (!Intrinsics.areEqual(adsAppLovinBanner, config.adsAppLovinBanner)) {
            return false;
        }
        if (!Intrinsics.areEqual(adsAppLovinInterstitial, config.adsAppLovinInterstitial)) {
            return false;
        }
        if (!Intrinsics.areEqual(adsAppLovinNativeHeader, config.adsAppLovinNativeHeader)) {
            return false;
        }
        if (!Intrinsics.areEqual(adsAppLovinNativeFooter, config.adsAppLovinNativeFooter)) {
            return false;
        }
        if (!Intrinsics.areEqual(adsAppLovinNativeMain, config.adsAppLovinNativeMain)) {
            return false;
        }
        if (adsInterstitialIntervalMillis != config.adsInterstitialIntervalMillis) {
            return false;
        }
        if (adsInterstitialIntervalMillisOnClicked != config.adsInterstitialIntervalMillisOnClicked) {
            return false;
        }
        if (adsInterstitialStart != config.adsInterstitialStart) {
            return false;
        }
        if (adsNativeFixedPosition != config.adsNativeFixedPosition) {
            return false;
        }
        if (adsNativeRepeatingInterval != config.adsNativeRepeatingInterval) {
            return false;
        }
        if (reviewIsEnabled != config.reviewIsEnabled) {
            return false;
        }
        if (!Intrinsics.areEqual(reviewMessage, config.reviewMessage)) {
            return false;
        }
        if (!Intrinsics.areEqual(reviewPositive, config.reviewPositive)) {
            return false;
        }
        if (!Intrinsics.areEqual(reviewNegative, config.reviewNegative)) {
            return false;
        }
        if (!Intrinsics.areEqual(reviewPackage, config.reviewPackage)) {
            return false;
        }
        return servicesIsEnabled == config.servicesIsEnabled;
    }

    public final String getAdsAppLovinNativeHeader() {
        return adsAppLovinNativeHeader;
    }

    public final String getAdsAppLovinNativeMain() {
        return adsAppLovinNativeMain;
    }

    public final int getAdsInterstitialIntervalMillis() {
        return adsInterstitialIntervalMillis;
    }

    /**
     * Folds the same 22 fields as equals, in the same order, as result = 31 * result + field hash,
     * with null strings and false as 0, true as 1 and each int as its own value, wrapping on int
     * overflow. A default-constructed config hashes to 0; one that differs only by
     * alertMaxVersionCode = 1 hashes to 31^17, because 17 fields follow it.
     */
    @Override
    public int hashCode() {
        // Starts from the first field's hash rather than from 0, so keyGcpYoutubeApi's hash ends
        // up multiplied by 31^21.
        int result = keyGcpYoutubeApi == null ? 0 : keyGcpYoutubeApi.hashCode();
        result = 31 * result + (alertIsEnabled ? 1 : 0);
        result = 31 * result + (alertMessage == null ? 0 : alertMessage.hashCode());
        result = 31 * result + (alertLink == null ? 0 : alertLink.hashCode());
        result = 31 * result + Integer.hashCode(alertMaxVersionCode);
        result = 31 * result + (adsIsEnabled ? 1 : 0);
        result = 31 * result + (adsAppLovinBanner == null ? 0 : adsAppLovinBanner.hashCode());
        result = 31 * result + (adsAppLovinInterstitial == null ? 0 : adsAppLovinInterstitial.hashCode());
        result = 31 * result + (adsAppLovinNativeHeader == null ? 0 : adsAppLovinNativeHeader.hashCode());
        result = 31 * result + (adsAppLovinNativeFooter == null ? 0 : adsAppLovinNativeFooter.hashCode());
        result = 31 * result + (adsAppLovinNativeMain == null ? 0 : adsAppLovinNativeMain.hashCode());
        result = 31 * result + Integer.hashCode(adsInterstitialIntervalMillis);
        result = 31 * result + Integer.hashCode(adsInterstitialIntervalMillisOnClicked);
        result = 31 * result + Integer.hashCode(adsInterstitialStart);
        result = 31 * result + Integer.hashCode(adsNativeFixedPosition);
        result = 31 * result + Integer.hashCode(adsNativeRepeatingInterval);
        result = 31 * result + (reviewIsEnabled ? 1 : 0);
        result = 31 * result + (reviewMessage == null ? 0 : reviewMessage.hashCode());
        result = 31 * result + (reviewPositive == null ? 0 : reviewPositive.hashCode());
        result = 31 * result + (reviewNegative == null ? 0 : reviewNegative.hashCode());
        result = 31 * result + (reviewPackage == null ? 0 : reviewPackage.hashCode());
        result = 31 * result + (servicesIsEnabled ? 1 : 0);
        return result;
    }

    public final int getAdsInterstitialIntervalMillisOnClicked() {
        return adsInterstitialIntervalMillisOnClicked;
    }

    public final int getAdsInterstitialStart() {
        return adsInterstitialStart;
    }

    public final boolean getAdsIsEnabled() {
        return adsIsEnabled;
    }

    public final int getAdsNativeFixedPosition() {
        return adsNativeFixedPosition;
    }

    public final int getAdsNativeRepeatingInterval() {
        return adsNativeRepeatingInterval;
    }

    public final boolean getAlertIsEnabled() {
        return alertIsEnabled;
    }

    public final String getAlertLink() {
        return alertLink;
    }

    public final int getAlertMaxVersionCode() {
        return alertMaxVersionCode;
    }

    public final String getAlertMessage() {
        return alertMessage;
    }

    public final String getKeyGcpYoutubeApi() {
        return keyGcpYoutubeApi;
    }

    /**
     * Returns the list object itself, not a copy, so a caller's changes show up in this config and
     * in later calls.
     */
    public final List<Post> getPosts() {
        return posts;
    }

    public final boolean getReviewIsEnabled() {
        return reviewIsEnabled;
    }

    /**
     * Lists every scalar field in declaration order; posts and services are left out.
     */
    @Override
    public String toString() {
        return "RemoteConfig(keyGcpYoutubeApi=" + keyGcpYoutubeApi + ", alertIsEnabled=" + alertIsEnabled
                + ", alertMessage=" + alertMessage + ", alertLink=" + alertLink + ", alertMaxVersionCode="
                + alertMaxVersionCode + ", adsIsEnabled=" + adsIsEnabled + ", adsAppLovinBanner=" + adsAppLovinBanner
                + ", adsAppLovinInterstitial=" + adsAppLovinInterstitial + ", adsAppLovinNativeHeader="
                + adsAppLovinNativeHeader + ", adsAppLovinNativeFooter=" + adsAppLovinNativeFooter
                + ", adsAppLovinNativeMain=" + adsAppLovinNativeMain + ", adsInterstitialIntervalMillis="
                + adsInterstitialIntervalMillis + ", adsInterstitialIntervalMillisOnClicked="
                + adsInterstitialIntervalMillisOnClicked + ", adsInterstitialStart=" + adsInterstitialStart
                + ", adsNativeFixedPosition=" + adsNativeFixedPosition + ", adsNativeRepeatingInterval="
                + adsNativeRepeatingInterval + ", reviewIsEnabled=" + reviewIsEnabled + ", reviewMessage="
                + reviewMessage + ", reviewPositive=" + reviewPositive + ", reviewNegative=" + reviewNegative
                + ", reviewPackage=" + reviewPackage + ", servicesIsEnabled=" + servicesIsEnabled + ")";
    }

    public final String getReviewMessage() {
        return reviewMessage;
    }

    public final String getReviewNegative() {
        return reviewNegative;
    }

    public final String getReviewPackage() {
        return reviewPackage;
    }

    public final String getReviewPositive() {
        return reviewPositive;
    }

    /**
     * Also the live list, the same one that addService appends to.
     */
    public final List<Service> getServices() {
        return services;
    }

    public final boolean getServicesIsEnabled() {
        return servicesIsEnabled;
    }
}
