// Stand-in for Firebase's FirebaseCrash (crash reporting), used because the real SDK can't be had here.
package com.google.firebase.crash;

import android.util.Log;

/**
 * Writes each report to Logcat under the tag "FirebaseCrash", with its stack trace.
 */
public final class FirebaseCrash {
    public static final String TAG = "FirebaseCrash";

    private FirebaseCrash() {
    }

    /** Logs "report: THROWABLE" at error level with the throwable attached. */
    public static void report(Throwable throwable) {
        Log.e(TAG, "report: " + throwable, throwable);
    }
}
