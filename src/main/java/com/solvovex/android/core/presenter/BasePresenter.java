package com.solvovex.android.core.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solvovex.android.core.bugreport.BugReporter;
import com.solvovex.android.core.dependencies.AppDependenciesProvider;
import com.solvovex.android.core.eventtracking.EventTracker;

/**
 * Base of every presenter. BaseActivity hands it the screen's lifecycle calls; the tracker and the
 * bug reporter come from AppDependenciesProvider.
 */
public abstract class BasePresenter {

    @NonNull
    protected final EventTracker eventTracker;
    @NonNull
    protected final BugReporter bugReporter;

    protected BasePresenter() {
        eventTracker = AppDependenciesProvider.provideEventTracker();
        bugReporter = AppDependenciesProvider.provideBugReporter();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }
}
