// Stand-in for a class of Google's ads SDK that the version served here (play-services-ads-lite
// 19.0.1) lacks, under the name the app calls it by: only the member this app calls.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class tm0 {

    private static final String TAG = "Ads";

    private tm0() {
    }

    /** Logs an error message with its cause. */
    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
