// Stand-in for the Facebook SDK's AppEventsLogger (analytics), used because the real SDK can't be had here.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;
import java.util.TreeMap;

/**
 * Writes each event to Logcat under the tag "FacebookAppEvents" instead of sending it.
 */
public class AppEventsLogger {
    public static final String TAG = "FacebookAppEvents";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /** Logs "logEvent: NAME". */
    public void logEvent(String eventName) {
        Log.i(TAG, "logEvent: " + eventName);
    }

    /** Logs "logEvent: NAME {key=value, ...}", keys sorted. */
    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, "logEvent: " + eventName + " " + format(parameters));
    }

    /** Logs "logPurchase: AMOUNT CURRENCY", e.g. "logPurchase: 19.9 BRL". */
    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Log.i(TAG, "logPurchase: " + purchaseAmount.toPlainString() + " " + currency.getCurrencyCode());
    }

    @SuppressWarnings("deprecation")
    private static String format(Bundle parameters) {
        final Map<String, Object> sorted = new TreeMap<>();
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                sorted.put(key, parameters.get(key));
            }
        }
        return sorted.toString();
    }
}
