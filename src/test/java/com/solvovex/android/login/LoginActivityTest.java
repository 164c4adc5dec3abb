/*
 * Drives LoginActivity under Robolectric through both sign-in routes, Account Kit by phone and
 * Facebook, and checks what it stores and shows afterwards. signIn clicks a login button, builds
 * the sign-in activity the login screen launched from the intent it sent, fills tagged fields,
 * presses a tagged button and hands the result back. assertLoggedIn and waitForSnackbar then wait
 * for the outcome, which arrives asynchronously. Tests that reach the server start a BackendServer
 * first, and the @After hook stops it.
 */
package com.solvovex.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.facebook.FacebookActivity;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.solvovex.R;
import com.solvovex.android.TestSupport;
import com.solvovex.android.home.view.MainActivity;
import com.solvovex.android.login.view.LoginActivity;
import com.solvovex.android.profile.business.AppProfileUseCases;
import com.solvovex.android.profile.business.ProfileUseCases;
import com.solvovex.android.profile.dao.AppProfileDAO;
import com.solvovex.android.profile.model.LoggedUser;
import com.solvovex.android.profile.model.RegisterSource;
import com.solvovex.android.voucher.business.AppVoucherUseCases;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ProfileUseCases profile = AppProfileUseCases.newInstance(context);
    private BackendServer backend;

    @After
    public void stopBackend() {
        // The null check is needed because two of the tests never start a backend.
        if (backend != null) backend.stop();
    }

    /** Clicks a login button, fills the stand-in sign-in screen and hands its answer back. */
    private void signIn(LoginActivity login, int button, String button2Tag, String... tagsAndTexts) {
        login.findViewById(button).performClick();
        // The loading overlay must show as soon as the button is clicked, and waitForSnackbar
        // requires it hidden again, so every attempt in a test sees the full show-and-hide cycle.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_loading_layout).getVisibility());
        // Consumes the intent started for a result, so a click that launched nothing leaves
        // started null and the next line fails.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // Builds Account Kit's activity when the launched component names it, and the Facebook
        // activity otherwise.
        Class<? extends Activity> screenClass =
                started.intent.getComponent().getClassName().equals(AccountKitActivity.class.getName())
                        ? AccountKitActivity.class : FacebookActivity.class;
        Activity signIn = Robolectric.buildActivity(screenClass, started.intent).setup().get();
        View screen = signIn.getWindow().getDecorView();
        // Arguments come in tag and text pairs: ("phone", "+5511966667777") puts that number into
        // the EditText tagged phone. An odd count makes tagsAndTexts[i + 1] throw.
        for (int i = 0; i < tagsAndTexts.length; i += 2) {
            ((EditText) screen.findViewWithTag(tagsAndTexts[i])).setText(tagsAndTexts[i + 1]);
        }
        screen.findViewWithTag(button2Tag).performClick();
        // Passing the original intent lets Robolectric match the pending request and deliver the
        // sign-in activity's code and data to the login screen's onActivityResult.
        shadowOf(login).receiveResult(started.intent, shadowOf(signIn).getResultCode(),
                shadowOf(signIn).getResultIntent());
    }

    private void assertLoggedIn(LoginActivity login) {
        // The login result is handled asynchronously, so the test polls until the activity is
        // finishing before it reads the result.
        TestSupport.waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    private void waitForSnackbar(LoginActivity login, int text) {
        TestSupport.waitUntil(() -> TestSupport.screenTexts(login).contains(login.getString(text)));
        // After a failed or cancelled attempt the overlay has to be gone, or the user could not
        // retry.
        assertEquals(View.GONE, login.findViewById(R.id.login_loading_layout).getVisibility());
    }

    @Test
    public void phoneLoginRegistersTheInvitedUser() {
        backend = TestSupport.startBackend();
        LoggedUser inviter = TestSupport.loginByPhone(context, "+5511933334444", null);
        // Drops the inviter's stored session so the login screen registers a new user; only the
        // inviter's public id is saved back on the next line.
        AppProfileDAO.newInstance(context).removeUserData();
        profile.saveUserInviter(inviter.public_id());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, R.id.login_account_kit_login_button, "confirm", "phone", "+5511966667777");
        assertLoggedIn(login);
        assertEquals("+5511966667777", profile.loadLoggedUser().phone());
        assertEquals(RegisterSource.PHONE, profile.loadUserRegisterSource());

        // Logs back in as the inviter so the voucher request runs under that user's session.
        TestSupport.loginByPhone(context, "+5511933334444", null);
        // Exactly one free voucher shows that the inviter was credited once when the invited phone
        // registered.
        assertEquals(1, AppVoucherUseCases.newInstance(context).fetchVouchersFree().toBlocking().single().size());
    }

    @Test
    public void facebookLoginRegistersTheTypedProfile() {
        backend = TestSupport.startBackend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, R.id.login_facebook_login_button, "confirm", "name", "Maria Souza", "email", "maria@example.com");
        assertLoggedIn(login);
        LoggedUser user = profile.loadLoggedUser();
        assertEquals("Maria Souza", user.name());
        assertEquals("maria@example.com", user.email());
        assertEquals(RegisterSource.FACEBOOK, profile.loadUserRegisterSource());
        // The stored picture must be a Facebook Graph picture address for the user, in the large
        // size.
        assertTrue(context.getSharedPreferences("SessionPrefs", Context.MODE_PRIVATE)
                .getString("USER_IMAGE", "").matches("https://graph\\.facebook\\.com/.+/picture\\?type=large"));
    }

    @Test
    public void cancelErrorAndConnectivityShowTheirMessagesAndLetTheUserRetry() {
        // Hosts under the reserved .invalid domain do not resolve, so every server call in this
        // test fails as a connectivity error.
        System.setProperty("server.url", "http://no-such-host.invalid/api/v1/");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The sign-in screen left with Back answers with no data.
        login.findViewById(R.id.login_account_kit_login_button).performClick();
        // Answers the pending request with RESULT_CANCELED and null data, as Back on the sign-in
        // screen does; the signIn calls that follow show the screen still works.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);

        signIn(login, R.id.login_account_kit_login_button, "cancel");
        waitForSnackbar(login, R.string.login_canceled);

        // A malformed number must end in the generic login error, not the connectivity one.
        signIn(login, R.id.login_account_kit_login_button, "confirm", "phone", "123");
        waitForSnackbar(login, R.string.login_error);

        signIn(login, R.id.login_facebook_login_button, "cancel");
        waitForSnackbar(login, R.string.login_canceled);

        // A well-formed number gets past sign-in, so this failure comes from the unreachable
        // server.
        signIn(login, R.id.login_account_kit_login_button, "confirm", "phone", "+5511922223333");
        waitForSnackbar(login, R.string.app_message_connectivity_error);
        assertFalse(login.isFinishing());
        assertEquals(RegisterSource.GUEST, profile.loadUserRegisterSource());
    }

    /**
     * Neither exit needs the server; both must finish with RESULT_CANCELED so the caller knows no
     * login happened.
     */
    @Test
    public void closeAndBackCancel() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_button_close).performClick();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());

        LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }
}
