/*
 * Runs phone-number login through Account Kit and Facebook login through the Facebook SDK, then
 * registers the signed-in account with the backend and stores it. Both start methods share one
 * AtomicBoolean, so a new login cannot start until a result, error or cancel clears it. The
 * hosting activity must forward onActivityResult here: Facebook results go to the registered
 * callback, and an Account Kit result triggers an account lookup. Either success path calls
 * registerUser, passes the Observable through the listener's compose(), saves the user and its
 * source, then reports success. setListener must come before a login, since the success paths call
 * listener.compose() without a null check.
 */
package com.solvovex.android.login.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.solvovex.android.core.bugreport.BugReporterException;
import com.solvovex.android.core.bugreport.FirebaseBugReporter;
import com.solvovex.android.core.serverapi.model.RetrofitRxErrorHandler;
import com.solvovex.android.login.dao.AppLoginDAO;
import com.solvovex.android.login.dao.LoginDAO;
import com.solvovex.android.profile.dao.AppProfileDAO;
import com.solvovex.android.profile.dao.ProfileDAO;
import com.solvovex.android.profile.model.RegisterSource;
import com.solvovex.android.serverapi.response.RegisterUserResponse;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;

public class AppLoginUseCases implements LoginUseCases {
    @NonNull
    public static LoginUseCases newInstance(@NonNull Context context) {
        return new AppLoginUseCases(context,
                AppLoginDAO.newInstance(),
                AppProfileDAO.newInstance(context));
    }

    private final Context context;
    /**
     * Receives login outcomes; when null, the notification calls are skipped, but compose() on the
     * success paths is not.
     */
    private LoginListener listener;
    private final LoginDAO loginDAO;
    private final ProfileDAO profileDAO;
    /**
     * True from a login start until its outcome arrives; getAndSet lets just one start through.
     */
    private final AtomicBoolean isLoginRunning;
    /**
     * Collects Facebook results forwarded from onActivityResult and passes them to
     * FacebookLoginCallback.
     */
    private final CallbackManager callbackManager;

    private AppLoginUseCases(@NonNull Context context,
                             @NonNull LoginDAO loginDAO,
                             @NonNull ProfileDAO profileDAO) {
        this.context = context;
        this.loginDAO = loginDAO;
        this.profileDAO = profileDAO;
        this.isLoginRunning = new AtomicBoolean(false);
        this.callbackManager = CallbackManager.Factory.create();
        // Registers this instance's callback with the shared LoginManager, so Facebook results
        // reach FacebookLoginCallback once passed through callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback());
    }

    @Override
    public void startAccountKitLogin(Activity activity) {
        // getAndSet returns the old value: on two quick taps the first sees false and launches,
        // and the second sees true and does nothing.
        if (!isLoginRunning.getAndSet(true)) {
            final Intent intent = new Intent(context, AccountKitActivity.class);
            // Configures a phone-number login that returns an access token and reads the SMS code
            // and phone state, with BR as the default country code.
            final AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                    new AccountKitConfiguration.AccountKitConfigurationBuilder(
                            LoginType.PHONE,
                            AccountKitActivity.ResponseType.TOKEN);
            configurationBuilder.setReceiveSMS(true);
            configurationBuilder.setDefaultCountryCode("BR");
            configurationBuilder.setReadPhoneStateEnabled(true);

            intent.putExtra(
                    AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                    configurationBuilder.build());
            // The request code lets onActivityResult tell this result apart from others.
            activity.startActivityForResult(intent, APP_REQUEST_CODE);
        }
    }

    @Override
    public void startFacebookLogin(Activity activity) {
        // Same guard as the phone login, so a Facebook login cannot start while either flow is
        // pending.
        if (!isLoginRunning.getAndSet(true)) {
            LoginManager.getInstance()
                    .logInWithReadPermissions(
                            activity,
                            Arrays.asList("public_profile", "email"));
        }
    }

    /**
     * A non-null phone selects the Account Kit registration, otherwise the Facebook one with name
     * and email; both send the stored inviter and the device's ANDROID_ID.
     */
    private Observable<RegisterUserResponse> registerUser(String token,
                                                          String userId,
                                                          String phone,
                                                          String name,
                                                          String email) {
        final String deviceId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return phone != null ? loginDAO.registerAccountKitUser(token,
                userId,
                phone,
                profileDAO.loadUserInviter(), deviceId) : loginDAO.registerFacebookUser(token, userId, name, email, profileDAO.loadUserInviter(), deviceId);
    }

    /**
     * callbackManager.onActivityResult returns true when the Facebook SDK consumed the result, and
     * only otherwise is the result checked as an Account Kit one.
     */
    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 @Nullable Intent data) {
        // Facebook Login Callback
        if (!callbackManager.onActivityResult(requestCode, resultCode, data)) {
            // Account Kit
            if (requestCode == APP_REQUEST_CODE) {
                // The sign-in screen has answered, even with no data, so a later click may start
                // another login.
                isLoginRunning.set(false);
            }
            if (requestCode == APP_REQUEST_CODE && data != null) { // confirm that this response matches your request
                // The extra holds the outcome: an error notifies onLoginError, a cancel notifies
                // onLoginCanceled, and a token starts an asynchronous account lookup handled by
                // AppAccountKitCallback.
                final AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
                if (loginResult.getError() != null) {
                    if (listener != null) {
                        listener.onLoginError();
                    }
                } else if (loginResult.wasCancelled()) {
                    if (listener != null) {
                        listener.onLoginCanceled();
                    }
                } else {
                    if (loginResult.getAccessToken() != null) {
                        AccountKit.getCurrentAccount(new AppAccountKitCallback());
                    }
                }
            }
        }
    }

    @Override
    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    /**
     * Ends both SDK sessions and removes the stored user data, whichever login was used.
     */
    @Override
    public void logout() {
        AccountKit.logOut();
        LoginManager.getInstance().logOut();
        profileDAO.removeUserData();
    }

    /**
     * Saves the user and its source before notifying, so the listener's success handler can read
     * them.
     */
    private void subscribeUser(RegisterUserResponse registerUserResponse,
                               RegisterSource registerSource) {
        profileDAO.saveUser(registerUserResponse.user);
        profileDAO.saveUserRegisterSource(registerSource);
        if (listener != null) {
            listener.onLoginSuccess();
        }
    }

    /**
     * Both branches log out of both SDKs, so a failed backend registration leaves no SDK session
     * behind, and the label exception gets the failure as its cause. Only the connectivity branch
     * sends it to the Firebase bug reporter.
     */
    @NonNull
    private Action1<Throwable> handleOnError(
            @NonNull BugReporterException stackedException) {
        return RetrofitRxErrorHandler.handleConnectivityExceptionAction(
                e -> {
                    AccountKit.logOut();
                    LoginManager.getInstance().logOut();
                    Exceptions.addCause(stackedException,
                            e);
                    FirebaseBugReporter.newInstance().reportException(stackedException);
                    if (listener != null) {
                        listener.onConnectivityError();
                    }
                },
                throwable -> {
                    AccountKit.logOut();
                    LoginManager.getInstance().logOut();
                    Exceptions.addCause(stackedException,
                            throwable);
                    if (listener != null) {
                        listener.onGenericError();
                    }
                });
    }

    private class FacebookLoginCallback implements FacebookCallback<LoginResult> {

        /**
         * Clears the guard, then asks the Graph API for the user's name and email; registration
         * happens in the response callback.
         */
        @Override
        public void onSuccess(@NonNull LoginResult loginResult) {
            isLoginRunning.set(false);
            final AccessToken accessToken = loginResult.getAccessToken();
            final GraphRequest request = GraphRequest.newMeRequest(
                    accessToken,
                    (object, response) -> {
                        String name = "";
                        String email = "";
                        // Fields are read in order: if name is read and email then throws, name
                        // keeps its value and email stays empty.
                        try {
                            name = object.getString("name");
                            email = object.getString("email");
                        } catch (Exception e) {
                            // missing fields keep their empty defaults
                        }
                        // The picture URL is built from the Facebook user id and saved before
                        // registration starts.
                        profileDAO.saveUserImage(String.format("https://graph.facebook.com/%s/picture?type=large", accessToken.getUserId()));

                        // A null phone makes registerUser choose the Facebook registration.
                        final Observable<RegisterUserResponse> registerUser = registerUser(accessToken.getToken(),
                                accessToken.getUserId(),
                                null,
                                name,
                                email);

                        registerUser
                                .compose(listener.compose())
                                .subscribe(
                                        registerUserResponse -> subscribeUser(registerUserResponse,
                                                RegisterSource.FACEBOOK),
                                        handleOnError(new BugReporterException("AppLoginUseCases -> FacebookLoginCallback")));
                    });
            // The fields parameter must be set before executeAsync, which sends the request.
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,email,picture");
            request.setParameters(parameters);
            request.executeAsync();
        }

        /**
         * Error and cancel both clear the guard so the user can try again.
         */
        @Override
        public void onError(FacebookException exception) {
            isLoginRunning.set(false);
            if (listener != null) {
                listener.onLoginError();
            }
        }

        @Override
        public void onCancel() {
            isLoginRunning.set(false);
            if (listener != null) {
                listener.onLoginCanceled();
            }
        }
    }

    /**
     * Receives the account that getCurrentAccount fetches after a phone login returns a token.
     */
    private class AppAccountKitCallback implements AccountKitCallback<Account> {
        @Override
        public void onSuccess(Account account) {
            isLoginRunning.set(false);
            // Sends the raw phone number, the account id and the current access token; a non-null
            // phone with null name and email selects the Account Kit registration.
            final String phoneNumber = account.getPhoneNumber().getRawPhoneNumber();
            final String userId = account.getId();
            final Observable<RegisterUserResponse> registerUser = registerUser(AccountKit.getCurrentAccessToken().getToken(),
                    userId,
                    phoneNumber,
                    null,
                    null);
            registerUser
                    .compose(listener.compose())
                    .subscribe(
                            registerUserResponse -> subscribeUser(registerUserResponse,
                                    RegisterSource.PHONE),
                            handleOnError(new BugReporterException("AppLoginUseCases -> AppAccountKitCallback")));
        }

        /**
         * A failed account lookup is reported to the listener as a login error.
         */
        @Override
        public void onError(AccountKitError accountKitError) {
            isLoginRunning.set(false);
            if (listener != null) {
                listener.onLoginError();
            }
        }
    }

    /**
     * Implemented by the caller: compose() supplies the transformer applied to each registration
     * Observable before subscribing, and the other methods receive outcomes.
     */
    public interface LoginListener {
        <T> Observable.Transformer<T, T> compose();

        void onConnectivityError();

        void onGenericError();

        void onLoginSuccess();

        void onLoginError();

        void onLoginCanceled();
    }
}
