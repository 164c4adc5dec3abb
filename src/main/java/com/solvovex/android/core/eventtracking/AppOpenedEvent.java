/*
 * Event recorded at app start. It carries one parameter that tells whether the user is logged in,
 * stored as the string TRUE or FALSE.
 */
package com.solvovex.android.core.eventtracking;

import android.support.annotation.NonNull;

import com.solvovex.android.core.eventtracking.event.param.BooleanParam;

public class AppOpenedEvent extends Event {

    private static final String PARAM_IS_LOGGED = "Is Logged";

    @NonNull
    public static AppOpenedEvent newInstance(boolean isLogged) {
        return new AppOpenedEvent(BooleanParam.from(isLogged));
    }

    private AppOpenedEvent(@NonNull String isLogged) {
        addParam(PARAM_IS_LOGGED, isLogged);
    }

    @Override
    @NonNull
    protected String name() {
        // Facebook receives this name unchanged, while Firebase receives it as APP_OPENED.
        return "App Opened";
    }
}
