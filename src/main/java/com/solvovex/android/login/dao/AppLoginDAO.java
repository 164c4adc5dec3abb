/*
 * Server-backed LoginDAO. Each register call packs the caller's login data and the device's
 * current Firebase messaging token into a request object. It hands that request to the
 * AppServerApi and returns the API's Observable unchanged. newInstance builds the API client once
 * for each instance.
 */
package com.solvovex.android.login.dao;

import android.support.annotation.NonNull;

import com.google.firebase.iid.FirebaseInstanceId;
import com.solvovex.android.serverapi.AppServerApi;
import com.solvovex.android.serverapi.AppServerApiBuilder;
import com.solvovex.android.serverapi.request.RegisterAccountKitUserRequest;
import com.solvovex.android.serverapi.request.RegisterFacebookUserRequest;
import com.solvovex.android.serverapi.response.RegisterUserResponse;

import rx.Observable;

public class AppLoginDAO extends LoginDAO {

    private final AppServerApi serverApi;

    @NonNull
    public static AppLoginDAO newInstance() {
        // Each call builds a fresh API client. Since the constructor is private, this factory is
        // the only way to get an instance.
        return new AppLoginDAO(new AppServerApiBuilder().build());
    }

    private AppLoginDAO(@NonNull AppServerApi serverApi) {
        this.serverApi = serverApi;
    }

    @Override
    public Observable<RegisterUserResponse> registerFacebookUser(String token, String userId, String name, String email, String inviterPublicId, String deviceId) {
        // The Firebase token is read when this method runs, while its arguments are evaluated, not
        // when the returned Observable is subscribed.
        return serverApi.registerUserFacebookToken(new RegisterFacebookUserRequest(token, userId, name, email, inviterPublicId, deviceId,
                FirebaseInstanceId.getInstance().getToken()));
    }

    @Override
    public Observable<RegisterUserResponse> registerAccountKitUser(String token, String userId, String phone, String inviterPublicId, String deviceId) {
        return serverApi.registerUserAccountKitToken(new RegisterAccountKitUserRequest(token, userId, phone, inviterPublicId,deviceId,
                FirebaseInstanceId.getInstance().getToken()));
    }
}
