// Stand-in for the AppLovin SDK, which no registry here serves: only the members this app calls.
package com.applovin.mediation;

/**
 * An ad that a stand-in loader or view reported loaded.
 */
public final class MaxAd {
}
