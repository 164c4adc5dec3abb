/*
 * Checked exception accepted by BugReporter.reportException, carrying a message and, optionally,
 * the underlying cause.
 */
package com.solvovex.android.core.bugreport;

public class BugReporterException extends Exception {

    public BugReporterException(String message) {
        super(message);
    }

    public BugReporterException(String message, Throwable cause) {
        super(message, cause);
    }
}
