/*
 * Abstract presenter for the live broadcast screen. Subclasses open and close the remote room,
 * load the logged user, fetch the room's sales count for the header, and check each product form
 * field as text, reporting the results through the view.
 */
package com.solvovex.android.liveVideoBroadcaster.presenter;

import android.support.annotation.NonNull;

import com.solvovex.android.core.presenter.RxBasePresenter;
import com.solvovex.android.home.model.Room;
import com.trello.rxlifecycle.LifecycleProvider;

public abstract class LiveBroadcastPresenter extends RxBasePresenter {

	protected <T> LiveBroadcastPresenter(@NonNull LifecycleProvider<T> provider) {
		super(provider);
	}

	public abstract void createRemoteRoom(Room roomForCreateRemoteRoom);

	public abstract void closeRemoteRoom(Room roomForCloseRemoteRoom);

	public abstract void loadUser();

    public abstract void setOrdersSoldInHeader(Room roomForOrdersSold);

	public abstract void validateProductPrice(String priceString);

	public abstract void validateProductName(String nameString);

	public abstract void validateProductQuantity(String quantityString);



}
