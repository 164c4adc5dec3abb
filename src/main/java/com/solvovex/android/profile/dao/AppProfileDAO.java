/*
 * Implements profile storage by combining a server API client with UserPreferences. The Observable
 * methods call the server, and fetchProfile and saveProfile then write the server's result into
 * preferences; the plain save and load methods go straight to preferences. Server calls authorize
 * with the stored user token, except saveProfile, which uses the token of the user passed in. A
 * successful fetch or save therefore changes what loadLoggedUser and loadUserToken return
 * afterwards.
 */
package com.solvovex.android.profile.dao;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.solvovex.android.core.serverapi.ClientApiConfig;
import com.solvovex.android.profile.model.LoggedUser;
import com.solvovex.android.profile.model.RegisterSource;
import com.solvovex.android.serverapi.AppServerApi;
import com.solvovex.android.serverapi.AppServerApiBuilder;
import com.solvovex.android.serverapi.request.UpdatePushTokenRequest;
import com.solvovex.android.serverapi.request.UpdateUserRequest;
import com.solvovex.android.serverapi.response.UpdateUserResponse;

import rx.Observable;

public class AppProfileDAO implements ProfileDAO {
  private final AppServerApi serverApi;
  private final UserPreferences preferences;

  @NonNull public static ProfileDAO newInstance(@NonNull final Context context) {
    // Builds a fresh server API client and preferences wrapper for each instance, and both are
    // kept for the object's lifetime.
    return new AppProfileDAO(new AppServerApiBuilder().build(), new UserPreferences(context));
  }

  private AppProfileDAO(@NonNull final AppServerApi serverApi,
      @NonNull final UserPreferences userPreferences) {
    this.preferences = userPreferences;
    this.serverApi = serverApi;
  }

  @Override
  public Observable<UpdateUserResponse> saveProfile(@NonNull final LoggedUser loggedUser) {
    // The device's current Firebase push token is read when this method is called and sent with
    // the profile, so each profile save also carries the push token.
    String fcmToken = FirebaseInstanceId.getInstance().getToken();
    final UpdateUserRequest updateUserRequest =
        new UpdateUserRequest(loggedUser.name(), loggedUser.email(), loggedUser.cpf(), fcmToken,
            loggedUser.username(), loggedUser.getAddressZipcode(), loggedUser.getAddressStreet(),
            loggedUser.getAddressNumber(), loggedUser.getAddressAditional(),
            loggedUser.getAddressNeighborhood(), loggedUser.getAddressCity(),
            loggedUser.getAddressState());
    // The map step runs only for an emitted response, so a failed request writes nothing. A
    // response whose status is not success is passed through unchanged and also leaves preferences
    // untouched.
    return serverApi.updateUserInfo(ClientApiConfig.headerAuthorization(loggedUser.token()), updateUserRequest)
        .map(updateUserResponse -> {
          if (updateUserResponse.status.equals("success")) {
            // The passed user object itself receives the server's can-sell flag, public id and
            // referral url before it is stored, so the caller sees these values too.
            loggedUser.setCanSell(updateUserResponse.user.canSell);
            loggedUser.setPublicId(updateUserResponse.user.public_id());
            loggedUser.setReferralUrl(updateUserResponse.user.referralUrl());
            preferences.saveUser(loggedUser);
            Log.d("LiveShop-App", "PUBLIC_ID: " + loggedUser.public_id());
          }
          return updateUserResponse;
        });
  }

  @Override
  public Observable<LoggedUser> fetchProfile(){
    // Each fetched user replaces the stored profile field by field, including the token key, so
    // later requests authorize with the token the fetched user carries.
    return this.serverApi.fetchUserInfo(ClientApiConfig.headerAuthorization(preferences.getUserToken()))
            .map(userResponse -> {
              this.saveUser(userResponse);
              return userResponse;
            });
  }

  @Override
  public Observable<Boolean> updatePushToken(@NonNull final String token) {
    // Any emitted response becomes true; a failing request reaches the subscriber as an error,
    // never as false.
    return this.serverApi.updatePushToken(ClientApiConfig.headerAuthorization(this.preferences.getUserToken()),
        new UpdatePushTokenRequest(token)).map(x -> true);
  }

  @Override public void saveUser(LoggedUser loggedUser) {
    this.preferences.saveUser(loggedUser);
  }

  @Override public boolean isUserLogged() {
    return this.preferences.isUserLogged();
  }

  @Override public void saveUserImage(String imageURL) {
    this.preferences.saveUserImage(imageURL);
  }

  @Override public void saveUserReferralUrl(String referralUrl) {
    this.preferences.saveUserReferralUrl(referralUrl);
  }

  @Override public void saveUserInviter(String inviter) {
    this.preferences.saveUserInviter(inviter);
  }

  @Override public void saveUserRegisterSource(RegisterSource source) {
    this.preferences.saveUserRegisterSource(source);
  }

  @Override public void saveFirstSeen(String date) {
    this.preferences.saveFirstSeen(date);
  }

  @Override public LoggedUser loadLoggedUser() {
    return this.preferences.getLoggedUser();
  }

  @Override public String loadUserToken() {
    return this.preferences.getUserToken();
  }

  @Override public RegisterSource loadUserRegisterSource() {
    return this.preferences.getUserRegisterSource();
  }

  @Override public String loadUserReferralUrl() {
    return this.preferences.getUserReferralUrl();
  }

  @Override public String loadUserInviter() {
    return this.preferences.getUserInviter();
  }

  @Override public String loadFirstSeen() {
    return this.preferences.getFirstSeen();
  }

  /**
   * Clears the whole preferences file, not only the profile fields written by saveUser.
   */
  @Override public void removeUserData() {
    this.preferences.removeUserData();
  }
}
