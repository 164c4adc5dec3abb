/*
 * Callbacks a splash presenter uses to send the user to the next screen.
 */
package com.solvovex.android.splash.view;

public interface SplashScreenView {

    void showMainActivity();

    void showWelcomeActivity();
}
