package com.solvovex.android.home.view;

import android.support.annotation.NonNull;

import com.solvovex.android.home.model.Room;
import com.solvovex.android.profile.model.LoggedUser;

import java.util.List;

/**
 * Calls the home presenter makes on the home screen.
 */
public interface MainScreenView {

    void showHomeLogged(@NonNull LoggedUser loggedUser);

    void showHomeNotLogged();

    void updateLoggedUser(@NonNull LoggedUser loggedUser);

    void startLoginActivity();

    void showRooms(@NonNull List<Room> rooms);

    void showEmptyState();

    void showProgressBarHome();

    void hideProgressBarHome();

    void showConnectivityError();

    void showGenericError();
}
