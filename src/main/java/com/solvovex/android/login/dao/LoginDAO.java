/*
 * Contract for registering a user with the backend after a Facebook or Account Kit login. Each
 * call returns an Observable of the server's registration response.
 */
package com.solvovex.android.login.dao;

import com.solvovex.android.serverapi.response.RegisterUserResponse;

import rx.Observable;

public abstract class LoginDAO{

    public abstract Observable<RegisterUserResponse> registerFacebookUser(String token, String userId, String name, String email,
                                                                          String inviterPublicId, String deviceId);

    public abstract Observable<RegisterUserResponse> registerAccountKitUser(String token, String userId, String phone,
                                                                            String inviterPublicId, String deviceId);
}
