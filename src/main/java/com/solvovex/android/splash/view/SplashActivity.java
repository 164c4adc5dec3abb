/*
 * Shows the splash layout with its action bar hidden, waits a fixed delay on a Handler, then lets
 * the presenter pick the next screen, which the view callbacks open.
 */
package com.solvovex.android.splash.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Window;

import com.solvovex.R;
import com.solvovex.android.core.view.BaseActivity;
import com.solvovex.android.home.view.MainActivity;
import com.solvovex.android.splash.presenter.SplashScreenActivityPresenter;
import com.solvovex.android.splash.presenter.SplashScreenPresenter;

public class SplashActivity extends BaseActivity<SplashScreenPresenter>
        implements SplashScreenView {

    /**
     * Milliseconds, since postDelayed takes its delay in ms: 3.2 seconds.
     */
    private static final long SPLASH_SCREEN_TIME = 3200;

    private Handler handler;

    public static Intent newIntent(@NonNull final Context context) {
        final Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK with CLEAR_TASK wipes the existing back stack, so the splash becomes the task's
        // only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    @NonNull
    protected SplashScreenPresenter createPresenter(@NonNull final Context context) {
        // This activity serves as both view and activity, so it must be a FragmentActivity for the
        // presenter's auto-managed client.
        return SplashScreenActivityPresenter.newInstance(this, this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws, so this
        // order must stay.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();
        setContentView(R.layout.splash_screen);

        waitSplashScreenTime(SPLASH_SCREEN_TIME);
    }

    public void waitSplashScreenTime(long time) {
        // Created on the UI thread, so the delayed callback runs on the main looper; the field is
        // kept so onDestroy can cancel it.
        handler = new Handler();
        handler.postDelayed(() -> presenter.onSplashScreenTimeFinished(), time);
    }

    @Override
    protected void onDestroy() {
        // A splash left before its time is up opens no next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void showMainActivity() {
        startActivity(MainActivity.newIntent(this));
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish();
    }

    @Override
    public void showWelcomeActivity() {
        // Only closes the splash; no other screen is started.
        finish();
    }
}
