/*
 * Contract shared by the composite tracker and each backend for events, purchase amounts and user
 * properties.
 */
package com.solvovex.android.core.eventtracking;

import android.support.annotation.NonNull;

public interface EventTracker {

    void sendEvent(@NonNull Event event);
    void sendPurchase(double price);//Facebook
    void sendProperty(@NonNull Property property);//Firebase
}
