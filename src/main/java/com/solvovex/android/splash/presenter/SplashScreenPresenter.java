/*
 * Base for splash presenters, adding the callback fired when the splash timer ends.
 */
package com.solvovex.android.splash.presenter;

import com.solvovex.android.core.presenter.BasePresenter;

abstract public class SplashScreenPresenter extends BasePresenter {

    abstract public void onSplashScreenTimeFinished();
}
