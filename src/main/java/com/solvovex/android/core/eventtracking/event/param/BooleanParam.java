/*
 * Turns a boolean into the fixed strings TRUE or FALSE, which are used as event parameter values.
 */
package com.solvovex.android.core.eventtracking.event.param;

import android.support.annotation.NonNull;

public class BooleanParam {

    public static final String TRUE = "TRUE";
    public static final String FALSE = "FALSE";

    @NonNull
    public static String from(boolean booleanValue) {
        return (booleanValue) ? TRUE : FALSE;
    }
}
