/*
 * Base for login screen presenters. It passes the lifecycle provider to RxBasePresenter and
 * declares the three click handlers the view calls.
 */
package com.solvovex.android.login.presenter;

import android.support.annotation.NonNull;

import com.solvovex.android.core.presenter.RxBasePresenter;
import com.trello.rxlifecycle.LifecycleProvider;

public abstract class LoginScreenPresenter extends RxBasePresenter{
    protected <T> LoginScreenPresenter(@NonNull LifecycleProvider<T> lifecycleProvider) {
        super(lifecycleProvider);
    }

    public abstract void onFacebookLoginClick();
    public abstract void onAccountKitLoginClick();
    public abstract void onCloseClick();
}
