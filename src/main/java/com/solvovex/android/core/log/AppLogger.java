/*
 * Logger that writes to Android's logcat under a tag fixed at creation. e logs at error level with
 * the exception's stack trace, and d logs at debug level.
 */
package com.solvovex.android.core.log;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

public class AppLogger implements Logger {

    private final String tag;

    @NonNull
    public static AppLogger newInstance(@NonNull String tag) {
        return new AppLogger(tag);
    }

    private AppLogger(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public void e(@Nullable String message, @Nullable Exception exception) {
        Log.e(tag, message, exception);
    }

    @Override
    public void d(@Nullable String message) {
        Log.d(tag, message);
    }
}
