/*
 * Runs the splash screen's start-up work and decides when to leave it. onCreate first stores a UTC
 * first-seen timestamp if none is saved yet, then sends an app-opened event and the push token
 * through the inherited eventTracker, and last asks Firebase Dynamic Links about the launching
 * intent so an inviter from the link can be saved. The given activity is shared by the Google API
 * client, the intent lookup and the listener scoping, and it must be a FragmentActivity.
 * onSplashScreenTimeFinished hands control back to the view.
 */
package com.solvovex.android.splash.presenter;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.solvovex.android.core.eventtracking.AppOpenedEvent;
import com.solvovex.android.core.eventtracking.Property;
import com.solvovex.android.profile.business.AppProfileUseCases;
import com.solvovex.android.profile.business.ProfileUseCases;
import com.solvovex.android.splash.view.SplashScreenView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SplashScreenActivityPresenter extends SplashScreenPresenter {

    private final SplashScreenView view;
    private final Activity activity;
    private final ProfileUseCases profileUseCases;
    private final GoogleApiClient googleApiClient;

    @NonNull
    public static SplashScreenActivityPresenter newInstance(@NonNull final SplashScreenView view, @NonNull final Activity activity) {
        // enableAutoManage ties the client's connect and disconnect to the activity's lifecycle;
        // the cast throws ClassCastException for a plain Activity. The empty failure callback
        // means connection failures are silently ignored.
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage((FragmentActivity) activity, connectionResult -> {
                })
                .addApi(AppInvite.API)
                .build();

        // The profile use cases are built from the same activity, so all the presenter's
        // collaborators share its context.
        return new SplashScreenActivityPresenter(view,
                activity, AppProfileUseCases.newInstance(activity), googleApiClient);
    }

    private SplashScreenActivityPresenter(@NonNull final SplashScreenView view,
                                          @NonNull final Activity activity,
                                          @NonNull final ProfileUseCases profileUseCases,
                                          @NonNull final GoogleApiClient googleApiClient) {
        this.view = view;
        this.activity = activity;
        this.profileUseCases = profileUseCases;
        this.googleApiClient = googleApiClient;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only while no first-seen value is stored, so once one is saved, later launches keep
        // the first value and send no first-seen property again.
        if (profileUseCases.loadFirstSeen() == null) {
            // The pattern has second precision and no zone suffix, so the UTC zone set below is
            // the only thing telling readers the clock; Locale.US keeps the digits ASCII.
            final DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            profileUseCases.saveFirstSeen(df.format(new Date()));
            // Reads the value back from storage rather than reusing the formatted string, so the
            // tracker gets exactly what was persisted.
            eventTracker.sendProperty(Property.newInstance().setFirstSeen(profileUseCases.loadFirstSeen()));
        }

        eventTracker.sendEvent(AppOpenedEvent.newInstance(profileUseCases.isUserLogged()));

        eventTracker.sendProperty(Property.newInstance().setPushToken(FirebaseInstanceId.getInstance().getToken()));

        // Called last, so the tracking calls above are sent even if the link lookup fails.
        verifyDynamicLinks();
    }

    private void verifyDynamicLinks() {
        // Passing the activity scopes both listeners to it, so they are dropped when the activity
        // stops and no callback runs on a finished splash.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(activity.getIntent())
                .addOnSuccessListener(activity, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(@Nullable PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }

                        if (deepLink != null) {
                            Log.d("LiveShop-App", "Found deep link!");
                            // getQueryParameter returns null when the link has no invitedby
                            // parameter, so saveUserInviter can be given null.
                            String inviter = deepLink.getQueryParameter("invitedby");
                            profileUseCases.saveUserInviter(inviter);
                            Log.d("LiveShop-App", deepLink.toString());
                        } else {
                            Log.d("LiveShop-App", "getDynamicLink: no link found");
                        }
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed lookup is only logged; the splash still moves on when its timer
                        // ends.
                        Log.w("LiveShop-App", "getDynamicLink:onFailure", e);
                    }
                });
    }

    @Override
    public void onSplashScreenTimeFinished() {
        // The view decides how the next screen is opened.
        view.showMainActivity();
    }
}
