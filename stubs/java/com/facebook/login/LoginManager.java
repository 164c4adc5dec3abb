// Stand-in for the Facebook SDK's LoginManager (sign-in service), used because the real SDK can't be had here.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSession;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Starts the stand-in sign-in screen and turns its result into a session and a callback.
 */
public class LoginManager {
    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The callback hears of results with FacebookActivity.REQUEST_CODE once the app hands them to
     * callbackManager.onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("CallbackManager must come from CallbackManager.Factory.create()");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(FacebookActivity.REQUEST_CODE,
                (resultCode, data) -> deliver(resultCode, data, callback));
    }

    /**
     * Unlike the SDK, which throws FacebookException when a publish or manage permission is passed
     * here, this stub forwards any permission list unchecked, and a null list becomes an empty
     * one.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS,
                permissions != null ? new ArrayList<>(permissions) : new ArrayList<>());
        activity.startActivityForResult(intent, FacebookActivity.REQUEST_CODE);
    }

    public void logOut() {
        FacebookSession.close();
    }

    private static void deliver(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (callback == null) {
            return;
        }
        final String error = data != null ? data.getStringExtra(FacebookActivity.EXTRA_ERROR) : null;
        final String name = data != null ? data.getStringExtra(FacebookActivity.EXTRA_NAME) : null;
        final String email = data != null ? data.getStringExtra(FacebookActivity.EXTRA_EMAIL) : null;
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode != Activity.RESULT_OK || name == null || email == null) {
            callback.onError(new FacebookException("Unexpected sign-in result: " + resultCode));
        } else {
            final FacebookSession session = FacebookSession.open(name, email,
                    data.getStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS));
            callback.onSuccess(new LoginResult(session.getAccessToken()));
        }
    }
}
