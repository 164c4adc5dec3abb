/*
 * Exposes profile operations to callers by passing every call straight through to a ProfileDAO,
 * adding no logic of its own. The static factory builds the default DAO from an Android Context,
 * so server calls and on-device storage both sit behind the one object it returns.
 */
package com.solvovex.android.profile.business;

import android.content.Context;
import android.support.annotation.NonNull;

import com.solvovex.android.profile.dao.AppProfileDAO;
import com.solvovex.android.profile.dao.ProfileDAO;
import com.solvovex.android.profile.model.LoggedUser;
import com.solvovex.android.profile.model.RegisterSource;
import com.solvovex.android.serverapi.response.UpdateUserResponse;

import rx.Observable;

/**
 * Each method returns the DAO's result unchanged, so null values, errors and Observable timing are
 * exactly those of the DAO in use.
 */
public class AppProfileUseCases implements ProfileUseCases {
  private final ProfileDAO profileDAO;

  /**
   * Typed as the interface, so callers cannot reach the private constructor; each call creates a
   * new DAO, and with it a new server API client and preferences wrapper.
   */
  @NonNull public static ProfileUseCases newInstance(@NonNull final Context context) {
    return new AppProfileUseCases(AppProfileDAO.newInstance(context));
  }

  private AppProfileUseCases(@NonNull final ProfileDAO profileDAO) {
    this.profileDAO = profileDAO;
  }

  @Override public Observable<UpdateUserResponse> saveProfile(final LoggedUser loggedUser) {
    return this.profileDAO.saveProfile(loggedUser);
  }

  @Override public Observable<LoggedUser> fetchProfile() {
    return this.profileDAO.fetchProfile();
  }

  @Override public Observable<Boolean> updatePushToken(String token) {
    return this.profileDAO.updatePushToken(token);
  }

  @Override public void saveUser(LoggedUser loggedUser) {
    this.profileDAO.saveUser(loggedUser);
  }

  @Override public boolean isUserLogged() {
    return this.profileDAO.isUserLogged();
  }

  @Override public void saveUserImage(String imageURL) {
    this.profileDAO.saveUserImage(imageURL);
  }

  @Override public void saveUserReferralUrl(String referralUrl) {
    this.profileDAO.saveUserReferralUrl(referralUrl);
  }

  @Override public void saveUserInviter(String inviter) {
    this.profileDAO.saveUserInviter(inviter);
  }

  @Override public void saveUserRegisterSource(RegisterSource source) {
    this.profileDAO.saveUserRegisterSource(source);
  }

  @Override public void saveFirstSeen(String date) {
    this.profileDAO.saveFirstSeen(date);
  }

  /**
   * Reads stored values only; fetchProfile gets the server's copy and overwrites what this
   * returns.
   */
  @Override public LoggedUser loadLoggedUser() {
    return this.profileDAO.loadLoggedUser();
  }

  @Override public String loadUserToken() {
    return this.profileDAO.loadUserToken();
  }

  @Override public RegisterSource loadUserRegisterSource() {
    return this.profileDAO.loadUserRegisterSource();
  }

  @Override public String loadUserReferralUrl() {
    return this.profileDAO.loadUserReferralUrl();
  }

  @Override public String loadUserInviter() {
    return this.profileDAO.loadUserInviter();
  }

  @Override public String loadFirstSeen() {
    return this.profileDAO.loadFirstSeen();
  }

}
