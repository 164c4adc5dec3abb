/*
 * Production DependenciesFactory that builds the app's event tracker, logger, event bus and bug
 * reporter. It keeps only the application context for the trackers it creates.
 */
package com.solvovex.android.core.dependencies;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solvovex.android.core.bugreport.BugReporter;
import com.solvovex.android.core.bugreport.FirebaseBugReporter;
import com.solvovex.android.core.eventtracking.AppEventTracker;
import com.solvovex.android.core.eventtracking.EventTracker;
import com.solvovex.android.core.localevents.RxBus;
import com.solvovex.android.core.localevents.RxBusProvider;
import com.solvovex.android.core.log.AppLogger;
import com.solvovex.android.core.log.Logger;

public class AppDependenciesFactory implements DependenciesFactory {

    private final Context context;

    public AppDependenciesFactory(@NonNull Context context) {
        // Storing the application context rather than the one passed in keeps this factory from
        // referencing a short-lived context, such as an activity, for as long as the factory
        // lives.
        this.context = context.getApplicationContext();
    }

    @Override
    @NonNull
    public EventTracker newEventTracker() {
        // Each call builds a new tracker, and with it new Facebook and Firebase wrappers.
        return AppEventTracker.newInstance(context);
    }

    @Override
    @NonNull
    public Logger newAppLogger() {
        // Every logger created here writes under the same fixed log tag.
        return AppLogger.newInstance("LIVESHOP");
    }

    @Override
    @NonNull
    public RxBus newRxBus() {
        // Unlike the other methods, this returns the one shared bus, so all callers post to and
        // observe the same stream.
        return RxBusProvider.provide();
    }

    @Override
    @NonNull
    public BugReporter newBugReporter() {
        return FirebaseBugReporter.newInstance();
    }
}
