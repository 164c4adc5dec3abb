/*
 * Activity that hosts the live home screen and serves as the view, the activity and the lifecycle
 * source for its presenter.
 */
package com.solvovex.android.liveHome.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.solvovex.R;
import com.solvovex.android.core.view.BaseActivity;
import com.solvovex.android.liveHome.presenter.LiveHomeScreenActivityPresenter;
import com.solvovex.android.liveHome.presenter.LiveHomeScreenPresenter;

public class LiveHomeActivity extends BaseActivity<LiveHomeScreenPresenter> implements LiveHomeScreenView {

	/**
	 * Starts the screen as the root of a fresh task: NEW_TASK combined with CLEAR_TASK removes the
	 * activities already in that task, so back navigation does not return to earlier screens.
	 */
	public static Intent newIntent(@NonNull final Context context) {
		final Intent intent = new Intent(context, LiveHomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		return intent;
	}

	@NonNull
	@Override
	protected LiveHomeScreenPresenter createPresenter(@NonNull Context context) {
		// The activity itself is passed three times, as view, activity and lifecycle provider, so
		// the presenter's work is tied to this activity's lifecycle.
		return LiveHomeScreenActivityPresenter.newInstance(LiveHomeActivity.this,
				LiveHomeActivity.this,
				LiveHomeActivity.this);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_home);


	}


}
