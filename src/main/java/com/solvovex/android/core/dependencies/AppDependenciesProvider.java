/*
 * Static access point for app-wide dependencies. setFactory must be called first, and each provide
 * method then delegates to that factory. Calling a provide method before setFactory throws a
 * NullPointerException because the factory field is still null.
 */
package com.solvovex.android.core.dependencies;

import android.support.annotation.NonNull;

import com.solvovex.android.core.bugreport.BugReporter;
import com.solvovex.android.core.eventtracking.EventTracker;
import com.solvovex.android.core.localevents.RxBus;
import com.solvovex.android.core.log.Logger;

public class AppDependenciesProvider {

    /**
     * Each setFactory call replaces this, and later provide calls use the newest factory.
     */
    private static DependenciesFactory factory;

    public static void setFactory(@NonNull DependenciesFactory factory) {
        AppDependenciesProvider.factory = factory;
    }

    @NonNull
    public static EventTracker provideEventTracker() {
        return factory.newEventTracker();
    }

    @NonNull
    public static Logger provideLogger() {
        return factory.newAppLogger();
    }

    @NonNull
    public static RxBus provideRxBus() {
        return AppDependenciesProvider.factory.newRxBus();
    }

    @NonNull
    public static BugReporter provideBugReporter() {
        return factory.newBugReporter();
    }
}
