/*
 * Drives the home screen through Robolectric against a local backend or a failing server, one
 * setup per test. A test may first create a live room on the server as the seller, then open
 * MainActivity and wait for its loading bar to hide. It then checks the room list, what a
 * logged-out user sees next to what a logged-in seller sees, which activity each click starts, and
 * the messages shown when the list is empty or the server cannot be used. Servers started in a
 * test are stopped in stopServers.
 */
package com.solvovex.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvovex.R;
import com.solvovex.android.TestSupport;
import com.solvovex.android.home.business.AppHomeUseCases;
import com.solvovex.android.home.model.Room;
import com.solvovex.android.home.view.MainActivity;
import com.solvovex.android.liveVideoBroadcaster.LiveBroadcasterActivity;
import com.solvovex.android.liveVideoPlayer.PlayerActivity;
import com.solvovex.android.login.view.LoginActivity;
import com.solvovex.android.profile.dao.AppProfileDAO;
import com.solvovex.android.share.ShareFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String SELLER = "+5511911112222";

    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private HttpServer failing;

    /**
     * Either field stays null in tests that start no server of that kind, hence the checks.
     */
    @After
    public void stopServers() {
        if (backend != null) backend.stop();
        if (failing != null) failing.stop(0);
    }

    /**
     * setup() takes the activity through create, start and resume, and the wait for the progress
     * bar to hide ensures the room request has ended, with a result or an error, before any
     * assertion.
     */
    private MainActivity openHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil(() -> home.findViewById(R.id.progress_bar_home).getVisibility() != View.VISIBLE);
        return home;
    }

    /**
     * Logs in as SELLER and creates the room on the server, which also leaves the seller as the
     * locally stored user. Its price, 99, appears below as "R$ 99".
     */
    private Room openRoomAsSeller() {
        TestSupport.loginByPhone(context, SELLER, null);
        Room room = new Room("Promoção", "Relógio digital", null, "room-home", true, 99, 3, 10);
        AppHomeUseCases.newInstance(context).createRoomRemote(room).toBlocking().single();
        return room;
    }

    @Test
    public void notLoggedSeesTheLiveRoomsAndTheLoginEntry() {
        backend = TestSupport.startBackend(SELLER);
        openRoomAsSeller();
        // Removing the local user data makes the home open logged out while the room stays on the
        // server.
        AppProfileDAO.newInstance(context).removeUserData();

        MainActivity home = openHome();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.room_list);
        // One row whose texts are the title, the product and the price formatted as "R$ 99".
        assertEquals(Collections.singletonList(Arrays.asList("Promoção", "Relógio digital", "R$ 99")),
                TestSupport.rowTexts(list));
        // The bottom bar is hidden from a logged-out user.
        assertEquals(View.GONE, home.findViewById(R.id.home_bottom_bar).getVisibility());

        home.findViewById(R.id.home_login_button).performClick();
        // The login button starts LoginActivity for a result, while a row click below starts it
        // with a plain startActivity, so each is read from its own queue.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
        list.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedSellerIsGreetedAndGetsTheBarTheSellEntryAndThePlayer() {
        backend = TestSupport.startBackend(SELLER);
        Room room = openRoomAsSeller();

        MainActivity home = openHome();
        // The greeting carries the seller's phone number.
        assertTrue(TestSupport.screenTexts(home).contains("Olá, " + SELLER + "!"));
        assertEquals(View.GONE, home.findViewById(R.id.home_login_button).getVisibility());

        home.findViewById(R.id.home_sell_button).performClick();
        assertEquals(LiveBroadcasterActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        RecyclerView list = (RecyclerView) home.findViewById(R.id.room_list);
        // Its result is discarded; the call comes before getChildAt(0), which needs the list's
        // child views.
        TestSupport.rowTexts(list);
        list.getChildAt(0).performClick();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The room arrives as a serialized extra and is a different object, so the keys are
        // compared.
        assertEquals(room.key(), ((Room) player.getSerializableExtra(PlayerActivity.EXTRA_ROOM)).key());

        ((BottomNavigationView) home.findViewById(R.id.home_bottom_bar)).setSelectedItemId(R.id.nav_share);
        // Selecting the share tab replaces the fragment in a transaction, so the test waits for
        // ShareFragment to be in the container before it checks that the room section is gone.
        TestSupport.waitUntil(() -> home.getSupportFragmentManager()
                .findFragmentById(R.id.home_fragment_container) instanceof ShareFragment);
        assertEquals(View.GONE, home.findViewById(R.id.home_rooms).getVisibility());
    }

    @Test
    public void showsTheEmptyStateWhenNoRoomIsLive() {
        // No room is created, so the list comes back empty.
        backend = TestSupport.startBackend();
        MainActivity home = openHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.room_empty_message).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.room_list).getVisibility());
    }

    @Test
    public void showsTheConnectivityAndTheGenericErrors() throws Exception {
        // The .invalid domain never resolves, so loading the rooms fails with the connectivity
        // message.
        System.setProperty("server.url", "http://no-such-host.invalid/api/v1/");
        MainActivity home = openHome();
        TestSupport.waitUntil(() -> TestSupport.screenTexts(home)
                .contains(home.getString(R.string.app_message_connectivity_error)));

        // The generic error is expected here, so the failing server has to take over from the
        // unreachable URL set above.
        failing = TestSupport.startFailingServer(500, new AtomicReference<>());
        MainActivity other = openHome();
        TestSupport.waitUntil(() -> TestSupport.screenTexts(other)
                .contains(other.getString(R.string.app_message_generic_error)));
    }
}
