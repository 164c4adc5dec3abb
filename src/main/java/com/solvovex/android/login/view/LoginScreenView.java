/*
 * Display actions the login presenter calls. LoginActivity implements them with Snackbars and an
 * overlay.
 */
package com.solvovex.android.login.view;

public interface LoginScreenView {

    void showSuccess();
    void showLoginError();
    void showLoginCanceled();
    void showGenericError();
    void showConnectivityError();
    void hideLoading();
    void showLoading();
    void closeActivity();
}
