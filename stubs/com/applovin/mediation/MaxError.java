// Stand-in for the AppLovin SDK, which no registry here serves: only the members this app calls.
package com.applovin.mediation;

/**
 * Why an ad failed to load or show; the stand-ins load without a network and never fail.
 */
public final class MaxError {
}
