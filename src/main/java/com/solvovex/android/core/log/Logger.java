/*
 * Minimal logging contract: an error method that takes an optional exception and a debug method.
 */
package com.solvovex.android.core.log;

import android.support.annotation.Nullable;

public interface Logger {

    void e(@Nullable String message, @Nullable Exception exception);
    void d(@Nullable String message);
}
