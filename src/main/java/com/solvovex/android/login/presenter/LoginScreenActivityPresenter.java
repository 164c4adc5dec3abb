/*
 * Presenter for the login screen. A button click starts a Facebook or Account Kit login through
 * the login use cases and shows a loading overlay. The use cases report the outcome through the
 * LoginListener callbacks, which update the view. Callbacks reach this presenter only after
 * onCreate has registered it as the listener. Activity results are forwarded to the use cases.
 */
package com.solvovex.android.login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solvovex.android.core.eventtracking.AppEventTracker;
import com.solvovex.android.core.eventtracking.EventTracker;
import com.solvovex.android.login.business.AppLoginUseCases;
import com.solvovex.android.login.business.LoginUseCases;
import com.solvovex.android.login.view.LoginScreenView;
import com.trello.rxlifecycle.LifecycleProvider;

import rx.Observable;

public class LoginScreenActivityPresenter extends LoginScreenPresenter implements AppLoginUseCases.LoginListener {
    private final LoginScreenView view;
    private final Activity activity;
    private final LoginUseCases loginUseCases;
    private final EventTracker eventTracker;
    private final String origin;

    @NonNull
    public static LoginScreenActivityPresenter newInstance(@NonNull LoginScreenView view,
                                                           @NonNull Activity activity,
                                                           @NonNull LifecycleProvider lifecycleProvider,
                                                           @Nullable String origin) {
        // Builds the real use cases and event tracker from the activity. origin may be null when
        // the screen was opened without it.
        return new LoginScreenActivityPresenter(
                view,
                activity,
                AppLoginUseCases.newInstance(activity),
                lifecycleProvider,
                AppEventTracker.newInstance(activity),
                origin);
    }

    private LoginScreenActivityPresenter(LoginScreenView view,
                                         Activity activity,
                                         LoginUseCases loginUseCases,
                                         LifecycleProvider lifecycleProvider,
                                         EventTracker eventTracker,
                                         String origin) {
        super(lifecycleProvider);
        this.view = view;
        this.activity = activity;
        this.loginUseCases = loginUseCases;
        this.eventTracker = eventTracker;
        this.origin = origin;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this registration the use cases have nowhere to report login outcomes.
        loginUseCases.setListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed on without checking requestCode or resultCode, so any filtering
        // is up to the use cases.
        loginUseCases.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onLoginSuccess() {
        // Loading is not hidden here because LoginActivity's showSuccess finishes the screen.
        view.showSuccess();
    }

    @Override
    public void onLoginError() {
        // Each failure callback shows its message, then removes the overlay that the click
        // handlers put up.
        view.showLoginError();
        view.hideLoading();
    }

    @Override
    public void onLoginCanceled() {
        view.showLoginCanceled();
        view.hideLoading();
    }

    @Override
    public void onGenericError() {
        view.showGenericError();
        view.hideLoading();
    }

    @Override
    public void onConnectivityError() {
        view.showConnectivityError();
        view.hideLoading();
    }

    @Override
    public <T> Observable.Transformer<T, T> compose() {
        // Lets the use cases run their streams through the base presenter's UI transformer.
        return composeUi();
    }

    @Override
    public void onFacebookLoginClick() {
        loginUseCases.startFacebookLogin(activity);
        // The overlay stays up until a listener callback hides it or the screen closes.
        view.showLoading();
    }

    @Override
    public void onAccountKitLoginClick() {
        loginUseCases.startAccountKitLogin(activity);
        view.showLoading();
    }
    @Override
    public void onCloseClick() {
        view.closeActivity();
    }
}
