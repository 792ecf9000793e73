// Stand-in for the AppLovin SDK, which no registry here serves: only the members this app calls.
package com.applovin.sdk;

public final class AppLovinMediationProvider {

    public static final String MAX = "max";

    private AppLovinMediationProvider() {
    }
}
