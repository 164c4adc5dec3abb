package com.solvovex.android;

import android.app.Application;

import com.solvovex.android.core.dependencies.AppDependenciesFactory;
import com.solvovex.android.core.dependencies.AppDependenciesProvider;

/**
 * Wires the app-wide dependencies before any screen asks for them.
 */
public class ShopApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppDependenciesProvider.setFactory(new AppDependenciesFactory(this));
    }
}
