/*
 * Composite EventTracker that fans each call out to a Facebook tracker and a Firebase tracker,
 * both built from the same context. Each backend decides what to do with a call: purchases are
 * only logged by Facebook and properties only by Firebase, because the other backend ignores them.
 */
package com.solvovex.android.core.eventtracking;

import android.content.Context;
import android.support.annotation.NonNull;

public class AppEventTracker implements EventTracker {

    private final FacebookEventTracker facebookEventTracker;
    private final FirebaseEventTracker firebaseEventTracker;

    private AppEventTracker(@NonNull Context context) {
        facebookEventTracker = FacebookEventTracker.newInstance(context);
        firebaseEventTracker = FirebaseEventTracker.newInstance(context);
    }

    public static AppEventTracker newInstance(@NonNull Context context) {
        return new AppEventTracker(context);
    }

    @Override
    public void sendEvent(@NonNull Event event) {
        // Facebook is called first, so an exception thrown there stops the Firebase send.
        facebookEventTracker.sendEvent(event);
        firebaseEventTracker.sendEvent(event);
    }

    @Override
    public void sendPurchase(double price) {
        facebookEventTracker.sendPurchase(price);
        firebaseEventTracker.sendPurchase(price);
    }

    @Override
    public void sendProperty(@NonNull Property property) {
        facebookEventTracker.sendProperty(property);
        firebaseEventTracker.sendProperty(property);
    }
}
