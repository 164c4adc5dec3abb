/*
 * Login screen Activity that acts as its own LoginScreenView. It inflates the layout, routes the
 * three buttons to the presenter, and renders presenter calls as Snackbars or a loading overlay.
 * It reports RESULT_CANCELED when closed or backed out of. On success it returns RESULT_OK with
 * its launching intent, finishes, and opens MainActivity.
 */
package com.solvovex.android.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solvovex.R;
import com.solvovex.android.core.view.BaseActivity;
import com.solvovex.android.home.view.MainActivity;
import com.solvovex.android.login.presenter.LoginScreenActivityPresenter;
import com.solvovex.android.login.presenter.LoginScreenPresenter;

public class LoginActivity extends BaseActivity<LoginScreenPresenter> implements LoginScreenView {

    public static final int REQUEST_CODE = 1593;
    public static final String EXTRA_ORIGIN = "EXTRA_ORIGIN";

    public static Intent newIntent(@NonNull Context context, @NonNull String origin) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_ORIGIN, origin);
        return intent;
    }

    /**
     * Leaves out EXTRA_ORIGIN, so createPresenter reads a null origin.
     */
    public static Intent newIntent(@NonNull Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @NonNull
    @Override
    protected LoginScreenPresenter createPresenter(@NonNull Context context) {
        String origin = getIntent().getStringExtra(EXTRA_ORIGIN);
        // The activity serves as the view, the Activity and the lifecycle provider at once.
        return LoginScreenActivityPresenter.newInstance(this, this, this, origin);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        Button facebookLogin = (Button)findViewById(R.id.login_facebook_login_button);
        Button accountKitLogin = (Button)findViewById(R.id.login_account_kit_login_button);
        ImageView close = (ImageView) findViewById(R.id.login_button_close);

        // The lambdas read the presenter field at click time, not when the listeners are set.
        facebookLogin.setOnClickListener(v -> presenter.onFacebookLoginClick());
        accountKitLogin.setOnClickListener( v -> presenter.onAccountKitLoginClick());
        close.setOnClickListener(v -> presenter.onCloseClick());
    }

    @Override
    public void onBackPressed() {
        // Set before super, which finishes the activity, so the caller receives a cancel result.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void showSuccess() {
        // The launching intent goes back as the result data, so any origin extra returns to the
        // caller.
        setResult(Activity.RESULT_OK, getIntent());
        // finish() only schedules teardown, so the startActivity below still runs from this
        // activity.
        this.finish();
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
    }

    @Override
    public void showLoginError() {
        // The view with id coordinator_layout must be a CoordinatorLayout, or the cast throws.
        Snackbar.make(
                (CoordinatorLayout) findViewById(R.id.coordinator_layout),
                R.string.login_error,
                Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public void showLoginCanceled() {
        Snackbar.make(
                (CoordinatorLayout) findViewById(R.id.coordinator_layout),
                R.string.login_canceled,
                Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public void showGenericError() {
        Snackbar.make(
                (CoordinatorLayout) findViewById(R.id.coordinator_layout),
                R.string.app_message_generic_error,
                Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public void showConnectivityError() {
        Snackbar.make(
                (CoordinatorLayout) findViewById(R.id.coordinator_layout),
                R.string.app_message_connectivity_error,
                Snackbar.LENGTH_SHORT)
                .show();
    }
    @Override
    public void hideLoading() {
        // GONE also frees the overlay's layout space, unlike INVISIBLE.
        findViewById(R.id.login_loading_layout).setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        findViewById(R.id.login_loading_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void closeActivity() {
        // Gives the same result as Back, so callers cannot tell the two apart.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
