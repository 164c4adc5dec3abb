/*
 * Opens MainActivity for a logged-in user and checks the menu and share pages reached through the
 * bottom navigation bar. Before each test a BackendServer is started and a user logged in by
 * phone, given a username and saved before home is launched, so the greeting and referral URL have
 * data; after each test the server stops. showPage selects a navigation item and returns the view
 * of the fragment then in the container. clickAndGetStarted clicks a button on that view and
 * reports what the click launched.
 */
package com.solvovex.android.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.solvovex.R;
import com.solvovex.android.TestSupport;
import com.solvovex.android.home.view.MainActivity;
import com.solvovex.android.inbox.view.InboxesActivity;
import com.solvovex.android.order.view.OrdersActivity;
import com.solvovex.android.profile.business.AppProfileUseCases;
import com.solvovex.android.profile.business.ProfileUseCases;
import com.solvovex.android.profile.model.LoggedUser;
import com.solvovex.android.profile.model.RegisterSource;
import com.solvovex.android.profile.view.ProfileActivity;
import com.solvovex.android.share.HelpActivity;
import com.solvovex.android.voucher.view.VouchersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MenuAndShareTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private LoggedUser user;
    private MainActivity home;

    @Before
    public void openHomeLogged() {
        backend = TestSupport.startBackend();
        user = TestSupport.loginByPhone(context, "+5511977778888", null);
        // Set and saved before home opens because the menu greets the user by this username.
        user.setUsername("bia");
        AppProfileUseCases.newInstance(context).saveUser(user);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private View showPage(int item) {
        ((BottomNavigationView) home.findViewById(R.id.home_bottom_bar)).setSelectedItemId(item);
        // The fragment may be attached after the selection, so the test polls until the container
        // holds one.
        TestSupport.waitUntil(() -> home.getSupportFragmentManager()
                .findFragmentById(R.id.home_fragment_container) != null);
        return home.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container).getView();
    }

    private String clickAndGetStarted(View page, int button) {
        page.findViewById(button).performClick();
        // getNextStartedActivity consumes the intent, so consecutive clicks are each checked
        // against their own launch.
        Intent started = shadowOf(home).getNextStartedActivity();
        // Explicit intents report their class name; intents that only carry a web address report
        // their data string.
        return started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString();
    }

    @Test
    public void menuGreetsAndOpensEachScreenAndPage() {
        View menu = showPage(R.id.nav_menu);
        assertEquals("Olá bia,", ((TextView) menu.findViewById(R.id.textView5)).getText().toString());
        assertEquals(ProfileActivity.class.getName(), clickAndGetStarted(menu, R.id.menu_profile));
        assertEquals(VouchersActivity.class.getName(), clickAndGetStarted(menu, R.id.menu_vouchers));
        assertEquals(OrdersActivity.class.getName(), clickAndGetStarted(menu, R.id.menu_orders));
        assertEquals(InboxesActivity.class.getName(), clickAndGetStarted(menu, R.id.menu_inbox));
        // The terms and help buttons are expected to open the same privacy policy page.
        assertEquals("https://vendor.example/docs/privacy_policy_v2.html", clickAndGetStarted(menu, R.id.view_terms));
        assertEquals("https://vendor.example/docs/privacy_policy_v2.html", clickAndGetStarted(menu, R.id.view_help));
        assertEquals("https://vendor.example/contato.html", clickAndGetStarted(menu, R.id.view_contact));

        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
        ((MenuFragment) fragment).openHelpPage(menu);
        assertEquals(HelpActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheSessionsAndClearsTheStoredUser() {
        // Signs in through Account Kit first so logout has an Account Kit access token to clear.
        AccountKitActivity signIn = Robolectric.buildActivity(AccountKitActivity.class).setup().get();
        ((EditText) signIn.getWindow().getDecorView().findViewWithTag("phone")).setText("+5511977778888");
        signIn.getWindow().getDecorView().findViewWithTag("confirm").performClick();

        showPage(R.id.nav_menu).findViewById(R.id.start_logout).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so MainActivity starts in a fresh
        // task and the earlier screens leave the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        // Logout ends both sessions: Account Kit keeps no token, and the stored profile returns to
        // guest with no API token.
        assertNull(AccountKit.getCurrentAccessToken());
        ProfileUseCases profile = AppProfileUseCases.newInstance(context);
        assertEquals(RegisterSource.GUEST, profile.loadUserRegisterSource());
        assertNull(profile.loadUserToken());
    }

    @Test
    public void shareShowsTheReferralUrlAndOpensTheChooser() {
        View share = showPage(R.id.nav_share);
        // The backend builds referral_url by appending invitedby= and the public id; this is
        // confirmed before the on-screen text is compared with it.
        assertTrue(user.referralUrl().endsWith("invitedby=" + user.public_id()));
        assertEquals(user.referralUrl(), ((TextView) share.findViewById(R.id.shareUrl)).getText().toString());

        share.findViewById(R.id.shareAction).performClick();
        // The share button wraps its send intent in a chooser, and the message itself travels in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The subject is checked by its opening words alone, while the body must be the referral
        // URL itself.
        assertTrue(sent.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Venha para o "));
        assertEquals(user.referralUrl(), sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
