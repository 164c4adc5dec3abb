/*
 * Contract for starting phone or Facebook login, forwarding activity results, setting the listener
 * and logging out.
 */
package com.solvovex.android.login.business;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

public interface LoginUseCases {
    /**
     * Request code that marks the phone login screen's result in onActivityResult.
     */
    int APP_REQUEST_CODE = 18;

    void startAccountKitLogin(Activity activity);

    void startFacebookLogin(Activity activity);

    void onActivityResult(int requestCode,
                          int resultCode,
                          @Nullable Intent data);

    void setListener(AppLoginUseCases.LoginListener listener);

    void logout();
}
