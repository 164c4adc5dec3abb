/*
 * Presenter for the live broadcaster screen that turns view requests into use-case calls and
 * reports the outcomes back through the view. Each remote operation follows the same path: it
 * takes an Observable from a use case, applies the base presenter's composeUi transformer, hides
 * the loading indicator when the stream terminates, and routes failures through handleOnError.
 * Field validation and loading the user are plain direct calls.
 */
package com.solvovex.android.liveVideoBroadcaster.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solvovex.android.checkout.business.AppCheckoutUseCases;
import com.solvovex.android.checkout.business.CheckoutUseCases;
import com.solvovex.android.core.bugreport.BugReporterException;
import com.solvovex.android.core.serverapi.model.RetrofitRxErrorHandler;
import com.solvovex.android.core.utils.ValidationRules;
import com.solvovex.android.home.business.AppHomeUseCases;
import com.solvovex.android.home.business.HomeUseCases;
import com.solvovex.android.home.model.Room;
import com.solvovex.android.liveVideoBroadcaster.LiveBroadcastView;
import com.solvovex.android.liveVideoBroadcaster.business.AppBroadcastUseCases;
import com.solvovex.android.liveVideoBroadcaster.business.BroadcastUseCases;
import com.solvovex.android.profile.business.AppProfileUseCases;
import com.solvovex.android.profile.business.ProfileUseCases;
import com.solvovex.android.profile.model.LoggedUser;
import com.solvovex.android.serverapi.response.CloseRoomResponse;
import com.solvovex.android.serverapi.response.CreateRoomResponse;
import com.solvovex.android.serverapi.response.RoomSellsResponse;
import com.trello.rxlifecycle.LifecycleProvider;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Action1;

public class LiveBroadcasterActivityPresenter extends LiveBroadcastPresenter {

	private final LiveBroadcastView view;
	private final HomeUseCases homeUseCases;
	private final CheckoutUseCases checkoutUseCases;
	private final ProfileUseCases profileUseCases;
	private final BroadcastUseCases broadcastUseCases;

	/**
	 * Production factory: every use case is built from the same activity, and the view moves to
	 * the first position for the private constructor.
	 */
	@NonNull
	public static LiveBroadcastPresenter newInstance(@NonNull Activity activity,
	                                                 @NonNull LifecycleProvider lifecycleProvider,
	                                                 @NonNull LiveBroadcastView view) {
		return new LiveBroadcasterActivityPresenter(view, lifecycleProvider,
				AppHomeUseCases.newInstance(activity),
				AppCheckoutUseCases.newInstance(activity),
				AppProfileUseCases.newInstance(activity),
				AppBroadcastUseCases.newInstance(activity));
	}

	private LiveBroadcasterActivityPresenter(@NonNull LiveBroadcastView view,
	                                         @NonNull LifecycleProvider lifecycleProvider,
	                                         @NonNull HomeUseCases homeUseCases,
	                                         @NonNull CheckoutUseCases checkoutUseCases,
	                                         @NonNull ProfileUseCases profileUseCases,
	                                         @NonNull BroadcastUseCases broadcastUseCases) {
		super(lifecycleProvider);
		this.view = view;
		this.homeUseCases = homeUseCases;
		this.checkoutUseCases = checkoutUseCases;
		this.profileUseCases = profileUseCases;
		this.broadcastUseCases = broadcastUseCases;
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void createRemoteRoom(Room roomForCreateRemoteRoom) {

		view.showProgressBarProductForm();
		Observable<CreateRoomResponse> roomCreationObservable = homeUseCases.createRoomRemote(roomForCreateRemoteRoom);

		// doOnTerminate fires on both completion and error, so hideLoading runs whatever the
		// outcome, separately from the form progress bar handling below.
		roomCreationObservable.compose(composeUi())
				.doOnTerminate(view::hideLoading)
				.subscribe(res -> {
					// Only an exact, case-sensitive status of "success" resets the form; any other
					// status keeps the entered values and shows the generic error.
					if (res.status.equals("success")) {
						view.resetProductForm();
						view.hideProgressBarProductForm();
					} else {
						view.showGenericError();
						view.hideProgressBarProductForm();
					}
				}, handleOnError(new BugReporterException("LiveBroadcasterActivityPresenter -> createRemoteRoom")));
	}

	@Override
	public void closeRemoteRoom(Room roomForCloseRemoteRoom) {
		//UNREGISTERING THE ROOM

		Observable<CloseRoomResponse> closeRoomObservable = homeUseCases.closeRoomRemote(roomForCloseRemoteRoom);
		// The response body is ignored; the view hears only of failures, through handleOnError,
		// besides hideLoading on termination.
		closeRoomObservable.compose(composeUi())
				.doOnTerminate(view::hideLoading)
				.subscribe(res -> {
				}, handleOnError(new BugReporterException("LiveBroadcasterActivityPresenter -> closeRemoteRoom")));
	}


	@Override
	public void loadUser() {
		final LoggedUser loggedUser = profileUseCases.loadLoggedUser();
		view.loadUser(loggedUser);
	}

	@Override
	public void setOrdersSoldInHeader(Room roomForOrdersSold) {
		Observable<RoomSellsResponse> sold =
				broadcastUseCases.getSoldTotal(roomForOrdersSold.key());

		sold.compose(composeUi())
		    .doOnTerminate(view::hideLoading)
		    .subscribe(res -> {
			    // The header changes only on a "success" status. For example, total 7 with status
			    // "success" sets the count to 7; any other status leaves the previous count and
			    // tells the user nothing.
			    if (res.status.equals("success")) {
                    view.setSellsCount(res.total);
                }
			    }, handleOnError(new BugReporterException("LiveBroadcasterActivityPresenter -> setOrdersSoldInHeader")));
	}




	@Override
	public void validateProductName(String nameString) {
		// Each validator switches a set/clean pair on the view, so calling it on every edit both
		// raises and clears the field error; the rule itself lives in ValidationRules.
		if (!ValidationRules.validateProductName(nameString)) view.setProductNameError();
		else view.cleanProductNameError();
	}

	@Override
	public void validateProductPrice(String priceString) {
		if (!ValidationRules.validateProductQuantity(priceString)) view.setProductPriceError();
		else view.cleanProductPriceError();
	}

	@Override
	public void validateProductQuantity(String quantityString) {
		if (!ValidationRules.validateProductQuantity(quantityString)) view.setProductQuantityError();
		else view.cleanProductQuantityError();
	}

	/**
	 * Builds the onError action for a single subscription. The exception is created at the call
	 * site, so its stack trace and message name the failing operation, and the real error is
	 * attached before reporting.
	 */
	@NonNull
	private Action1<Throwable> handleOnError(@NonNull final BugReporterException stackedException) {
		// The first callback takes errors the handler classes as connectivity failures and shows
		// the connectivity message; the second takes all the rest and shows the generic error.
		// Both hide the form progress bar and report through the inherited bugReporter.
		return RetrofitRxErrorHandler.handleConnectivityExceptionAction(connectivityException -> {
			view.hideProgressBarProductForm();
			// Exceptions.addCause appends the error to the end of the stacked exception's cause
			// chain, so one report carries both the calling operation and the underlying failure.
			Exceptions.addCause(stackedException, connectivityException);
			bugReporter.reportThrowable(stackedException);
			view.showConnectivityError();
		}, e -> {
			view.hideProgressBarProductForm();
			Exceptions.addCause(stackedException, e);
			bugReporter.reportThrowable(stackedException);
			view.showGenericError();
		});
	}
}
