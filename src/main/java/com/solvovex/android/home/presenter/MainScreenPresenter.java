/*
 * Abstract contract for the main-screen presenter built on RxBasePresenter. Its constructor hands
 * a lifecycle provider to the base class, and subclasses supply the login-menu, home-building,
 * logout, bottom-bar, room-loading and user-refresh actions.
 */
package com.solvovex.android.home.presenter;

import android.support.annotation.NonNull;

import com.solvovex.android.core.presenter.RxBasePresenter;
import com.trello.rxlifecycle.LifecycleProvider;

public abstract class MainScreenPresenter extends RxBasePresenter {

  protected <T> MainScreenPresenter(@NonNull LifecycleProvider<T> provider) {
    super(provider);
  }

  public abstract void onMenuLoginClicked();

  public abstract void buildHome();

  public abstract void logOut();

  public abstract void onBottomBarClicked();

  public abstract void loadRooms();

  public abstract void refreshLoggedUser();
}
