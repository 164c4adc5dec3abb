// Stand-in for Firebase's FirebaseAnalytics (analytics), used because the real SDK can't be had here.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Writes each event and user property to Logcat under the tag "FirebaseAnalytics" instead of
 * sending it.
 */
public final class FirebaseAnalytics {
    public static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs "logEvent: NAME {KEY=VALUE, ...}", keys sorted. */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "logEvent: " + name + " " + format(params));
    }

    /** Logs "setUserProperty: NAME=VALUE". */
    public void setUserProperty(String name, String value) {
        Log.i(TAG, "setUserProperty: " + name + "=" + value);
    }

    @SuppressWarnings("deprecation")
    private static String format(Bundle params) {
        final Map<String, Object> sorted = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                sorted.put(key, params.get(key));
            }
        }
        return sorted.toString();
    }
}
