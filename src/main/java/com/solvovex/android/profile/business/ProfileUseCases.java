/*
 * Declares the profile operations offered to the rest of the app. In the shown implementation the
 * three Observable methods call the server, while the save and load methods read and write values
 * kept on the device. Unlike ProfileDAO, it offers no way to clear stored data.
 */
package com.solvovex.android.profile.business;

import com.solvovex.android.profile.model.LoggedUser;
import com.solvovex.android.profile.model.RegisterSource;
import com.solvovex.android.serverapi.response.UpdateUserResponse;

import rx.Observable;

public interface ProfileUseCases {
    Observable<UpdateUserResponse> saveProfile(LoggedUser loggedUser);

    Observable<LoggedUser> fetchProfile();

    Observable<Boolean> updatePushToken(String token);

    void saveUser(LoggedUser loggedUser);

    boolean isUserLogged();

    void saveUserImage(String imageURL);

    void saveUserReferralUrl(String referralUrl);

    void saveUserInviter(String inviter);

    void saveUserRegisterSource(RegisterSource source);

    void saveFirstSeen(String date);

    LoggedUser loadLoggedUser();

    String loadUserToken();

    RegisterSource loadUserRegisterSource();

    String loadUserReferralUrl();

    String loadUserInviter();

    String loadFirstSeen();
}
