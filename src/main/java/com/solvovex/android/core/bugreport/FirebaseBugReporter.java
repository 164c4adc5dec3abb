/*
 * Implements BugReporter by passing each reported throwable to Firebase Crash. reportException
 * routes through reportThrowable, so both entry points share one path.
 */
package com.solvovex.android.core.bugreport;

import android.support.annotation.NonNull;

import com.google.firebase.crash.FirebaseCrash;

public class FirebaseBugReporter implements BugReporter{

    @NonNull
    public static FirebaseBugReporter newInstance() {
        return new FirebaseBugReporter();
    }

    private FirebaseBugReporter() {
    }

    @Override
    public void reportException(@NonNull BugReporterException e) {
        reportThrowable(e);
    }

    @Override
    public void reportThrowable(@NonNull Throwable e) {
		FirebaseCrash.report(e);
    }
}
