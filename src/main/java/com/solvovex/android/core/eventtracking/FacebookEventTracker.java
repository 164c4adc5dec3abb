/*
 * EventTracker backed by Facebook's AppEventsLogger. Events are sent with their parameters copied
 * into a Bundle, purchases are logged as amounts in one fixed currency, and properties are
 * dropped.
 */
package com.solvovex.android.core.eventtracking;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

public class FacebookEventTracker implements EventTracker {

    /**
     * ISO 4217 currency code, resolved with Currency.getInstance on each purchase.
     */
    private static final String CURRENCY_CODE = "BRL";

    private final AppEventsLogger appEventsLogger;

    public static FacebookEventTracker newInstance(@NonNull Context context) {
        return new FacebookEventTracker(context);
    }

    private FacebookEventTracker(@NonNull Context context) {
        appEventsLogger = AppEventsLogger.newLogger(context);
    }

    @Override
    public void sendEvent(@NonNull final Event event) {
        final Map<String, String> params = event.params();

        // With no parameters, the event is logged by name alone instead of with an empty Bundle.
        if (!params.isEmpty()) {
            final Bundle bundleParams = new Bundle();
            // Keys and values are copied as they are, without the rewriting the Firebase tracker
            // applies.
            for (String key : params.keySet()) {
                bundleParams.putString(key, params.get(key));
            }

            appEventsLogger.logEvent(event.name(), bundleParams);
        } else {
            appEventsLogger.logEvent(event.name());
        }
    }

    @Override
    public void sendPurchase(double price) {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 19.9 becomes 19.9 rather
        // than a long binary expansion.
        appEventsLogger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance(CURRENCY_CODE));
    }

    @Override
    public void sendProperty(@NonNull Property property) {
        //Not implemented on Facebook
    }
}
