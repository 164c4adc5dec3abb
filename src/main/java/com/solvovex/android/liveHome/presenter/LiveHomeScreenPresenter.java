/*
 * Abstract presenter for the live home screen: it forwards its lifecycle provider to the Rx base
 * presenter and requires subclasses to supply room loading.
 */
package com.solvovex.android.liveHome.presenter;

import android.support.annotation.NonNull;

import com.solvovex.android.core.presenter.RxBasePresenter;
import com.trello.rxlifecycle.LifecycleProvider;

public abstract class LiveHomeScreenPresenter extends RxBasePresenter {

	protected <T> LiveHomeScreenPresenter(@NonNull LifecycleProvider<T> provider) {
		super(provider);
	}


	public abstract void loadRooms();
	

}
