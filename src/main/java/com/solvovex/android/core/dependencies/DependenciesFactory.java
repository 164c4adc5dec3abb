/*
 * Abstracts how the four app-wide services are created, so AppDependenciesProvider can switch
 * implementations through setFactory without callers changing.
 */
package com.solvovex.android.core.dependencies;

import android.support.annotation.NonNull;

import com.solvovex.android.core.bugreport.BugReporter;
import com.solvovex.android.core.eventtracking.EventTracker;
import com.solvovex.android.core.localevents.RxBus;
import com.solvovex.android.core.log.Logger;

public interface DependenciesFactory {

    @NonNull
    EventTracker newEventTracker();

    @NonNull
    Logger newAppLogger();

    @NonNull
    RxBus newRxBus();

    @NonNull
    BugReporter newBugReporter();
}
