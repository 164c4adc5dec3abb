/*
 * Contract for forwarding a caught exception or any throwable to crash reporting.
 */
package com.solvovex.android.core.bugreport;

import android.support.annotation.NonNull;

public interface BugReporter {

    void reportException(@NonNull BugReporterException exception);
    void reportThrowable(@NonNull Throwable throwable);
}
