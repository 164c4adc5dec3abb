/*
 * Presenter behind the live home screen activity. A static factory builds the profile use cases
 * and the event tracker from the activity and passes them, with the view and the lifecycle
 * provider, to a private constructor, so callers never supply those collaborators. The lifecycle
 * callbacks pass straight through to the base presenter.
 */
package com.solvovex.android.liveHome.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solvovex.android.core.eventtracking.AppEventTracker;
import com.solvovex.android.core.eventtracking.EventTracker;
import com.solvovex.android.liveHome.view.LiveHomeScreenView;
import com.solvovex.android.profile.business.AppProfileUseCases;
import com.solvovex.android.profile.business.ProfileUseCases;
import com.trello.rxlifecycle.LifecycleProvider;

public class LiveHomeScreenActivityPresenter extends LiveHomeScreenPresenter {

	private final LiveHomeScreenView view;
	private final ProfileUseCases profileUseCases;
	private final Activity activity;
	private final EventTracker eventTracker;

	/**
	 * Builds the production collaborators: the profile use cases and the event tracker are both
	 * created from the same activity, while the private constructor accepts any other
	 * implementations of their interfaces.
	 */
	@NonNull
	public static LiveHomeScreenActivityPresenter newInstance(@NonNull LiveHomeScreenView view,
	                                                          @NonNull Activity activity,
	                                                          @NonNull LifecycleProvider lifecycleProvider) {
		return new LiveHomeScreenActivityPresenter(view, activity, lifecycleProvider,
				AppProfileUseCases.newInstance(activity),
				AppEventTracker.newInstance(activity));
	}

	private LiveHomeScreenActivityPresenter(@NonNull LiveHomeScreenView view,
	                                        @NonNull Activity activity,
	                                        @NonNull LifecycleProvider lifecycleProvider,
	                                        @NonNull ProfileUseCases profileUseCases,
	                                        @NonNull EventTracker eventTracker) {
		// The lifecycle provider goes only to the superclass; this class keeps no reference to it.
		super(lifecycleProvider);
		this.view = view;
		this.profileUseCases = profileUseCases;
		this.activity = activity;
		this.eventTracker = eventTracker;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void loadRooms() {

	}


}
