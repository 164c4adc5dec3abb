/*
 * Presenter for the home activity: it chooses which home variant the view shows and loads the room
 * list. onCreate calls buildHome, which asks ProfileUseCases whether a user is logged in.
 * loadRooms fetches through HomeUseCases and runs the stream through the base presenter's
 * composeUi before subscribing. Success shows the rooms or an empty state, and failures go through
 * handleOnError, which hides the progress bar and reports to bugReporter.
 */
package com.solvovex.android.home.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.solvovex.android.core.bugreport.BugReporterException;
import com.solvovex.android.core.eventtracking.AppEventTracker;
import com.solvovex.android.core.eventtracking.EventTracker;
import com.solvovex.android.core.serverapi.model.RetrofitRxErrorHandler;
import com.solvovex.android.home.business.AppHomeUseCases;
import com.solvovex.android.home.business.HomeUseCases;
import com.solvovex.android.home.model.Room;
import com.solvovex.android.home.view.MainScreenView;
import com.solvovex.android.login.business.AppLoginUseCases;
import com.solvovex.android.login.business.LoginUseCases;
import com.solvovex.android.profile.business.AppProfileUseCases;
import com.solvovex.android.profile.business.ProfileUseCases;
import com.solvovex.android.profile.model.LoggedUser;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;

public class HomeScreenActivityPresenter extends MainScreenPresenter {

  private final MainScreenView view;

  private final LoginUseCases loginUseCases;
  private final HomeUseCases homeUseCases;
  private final ProfileUseCases profileUseCases;

  private final Activity activity;
  private final EventTracker eventTracker;


  @NonNull
  public static HomeScreenActivityPresenter newInstance(@NonNull MainScreenView view,
                                                           @NonNull Activity activity,
                                                           @NonNull LifecycleProvider lifecycleProvider) {
    // Every use case and the event tracker are built with the same activity as their Context.
    return new HomeScreenActivityPresenter(view, activity, lifecycleProvider,
            AppLoginUseCases.newInstance(activity), AppHomeUseCases.newInstance(activity), AppProfileUseCases.newInstance(activity),
            AppEventTracker.newInstance(activity));
  }

  private HomeScreenActivityPresenter(@NonNull MainScreenView view,
                                         @NonNull Activity activity,
                                         @NonNull LifecycleProvider lifecycleProvider,
                                         @NonNull LoginUseCases loginUseCases,
                                         @NonNull HomeUseCases homeUseCases, @NonNull ProfileUseCases profileUseCases, @NonNull EventTracker eventTracker) {
    super(lifecycleProvider);
    this.view = view;
    this.loginUseCases = loginUseCases;
    this.homeUseCases = homeUseCases;
    this.profileUseCases = profileUseCases;
    this.activity = activity;
    this.eventTracker = eventTracker;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    buildHome();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onMenuLoginClicked() {
    view.startLoginActivity();
  }

  @Override
  public void onBottomBarClicked() {

  }


  @Override
  public void buildHome() {
    // Login state is read afresh on each call, so calling buildHome again after a login or logout
    // switches the variant.
    boolean isLogged = profileUseCases.isUserLogged();
    if (isLogged) {
      LoggedUser u = profileUseCases.loadLoggedUser();
      view.showHomeLogged(u);
    } else {
      view.showHomeNotLogged();
    }

  }

  @Override
  public void logOut() {
    // Only clears the login through LoginUseCases; the view is not rebuilt here, so a caller that
    // wants the not-logged home must call buildHome afterwards.
    loginUseCases.logout();
  }

  @Override
  public void loadRooms() {
    Log.d("LiveShop-App","fetchRooms fetchRooms fetchRooms fetchRooms ");
    // The progress bar is shown before subscribing; the success path and both error actions hide
    // it again.
    view.showProgressBarHome();
    Observable<List<Room>> rooms = homeUseCases.fetchAllRooms();
    // The BugReporterException is created here when loading starts, so its stack trace points at
    // this call rather than at the async failure; handleOnError attaches the real error as its
    // cause.
    rooms.compose(composeUi())
            .subscribe(roomList -> {
              // A null list and an empty one both lead to the empty state, so zero rooms from the
              // server shows the empty view rather than an empty list.
              if (roomList != null && !roomList.isEmpty()) {
                view.showRooms(roomList);
              } else {
                view.showEmptyState();
              }
              view.hideProgressBarHome();
            }, handleOnError(new BugReporterException("HomeScreenActivityPresenter -> fetchAllOrders")));
  }


  @Override
  public void refreshLoggedUser() {
    // Reloads the stored user and pushes it to the view without switching between the logged and
    // not-logged layouts.
    LoggedUser user = profileUseCases.loadLoggedUser();
    view.updateLoggedUser(user);
  }

  @NonNull
  private Action1<Throwable> handleOnError(@NonNull BugReporterException stackedException) {
    // RetrofitRxErrorHandler picks one of two actions: the first handles connectivity failures and
    // shows a connectivity error, and the second handles any other throwable and shows a generic
    // error. Both hide the progress bar and report the stacked exception with the failure added as
    // its cause.
    return RetrofitRxErrorHandler.handleConnectivityExceptionAction(
            e -> {
              view.hideProgressBarHome();
              Exceptions.addCause(stackedException, e);
              bugReporter.reportThrowable(stackedException);
              view.showConnectivityError();

            }, throwable -> {
              view.hideProgressBarHome();
              Exceptions.addCause(stackedException, throwable);
              bugReporter.reportThrowable(stackedException);
              view.showGenericError();
            });
  }

}
