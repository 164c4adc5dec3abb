/*
 * EventTracker backed by Firebase Analytics. Event names, parameter keys and values, and user
 * property keys and values all pass through formatToFirebase before sending; purchases are
 * ignored.
 */
package com.solvovex.android.core.eventtracking;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

class FirebaseEventTracker implements EventTracker {

    private FirebaseAnalytics firebaseAnalytics;

    @NonNull
    public static FirebaseEventTracker newInstance(Context context) {
        return new FirebaseEventTracker(context);
    }

    private FirebaseEventTracker(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void sendEvent(@NonNull Event event) {
        // Unlike the Facebook tracker, an event with no parameters is still sent, with an empty
        // Bundle.
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> property : event.params().entrySet()) {
            // Values are rewritten too, so a parameter "Is Logged" = "TRUE" arrives as IS_LOGGED =
            // TRUE.
            bundle.putString(formatToFirebase(property.getKey()), formatToFirebase(property.getValue()));
        }
        firebaseAnalytics.logEvent(formatToFirebase(event.name()), bundle);
    }

    @Override
    public void sendPurchase(double price) {
        //Not implemented on Firebase
    }

    @Override
    public void sendProperty(@NonNull Property property) {
        for (Map.Entry<String, String> entry : property.properties().entrySet()) {
            // Each entry is set separately, and a null value given to a Property setter reaches
            // Firebase as an empty string.
            firebaseAnalytics.setUserProperty(formatToFirebase(entry.getKey()), formatToFirebase(entry.getValue()));
        }
    }

    /**
     * Only the literal space character is replaced, so "Push Token" becomes PUSH_TOKEN;
     * toUpperCase uses the default locale.
     */
    private String formatToFirebase(@NonNull String text) {
        //Spaces become underscores, everything upper case; null becomes empty.
        return text != null ? text.replaceAll(" ", "_").toUpperCase() : "";
    }
}
