/*
 * Runs the app's start under Robolectric. A seller phone is registered and a room is created while
 * logged in, and then the app logs out. The launcher splash runs with a started main-looper clock,
 * and the Intent it starts is used to build the home screen. The test waits until the room list
 * has rows, lays it out, and prints the visible texts. The backend is stopped in finally, even if
 * a step throws.
 */
package com.solvovex.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.solvovex.R;
import com.solvovex.android.home.business.AppHomeUseCases;
import com.solvovex.android.home.model.Room;
import com.solvovex.android.home.view.MainActivity;
import com.solvovex.android.login.business.AppLoginUseCases;
import com.solvovex.android.splash.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;

/**
 * The README's start: the app launched from its launcher Activity under Robolectric, against the
 * backend stand-in where a seller has opened a room. Prints where the splash leads and what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        BackendServer backend = TestSupport.startBackend("+5511987654321");
        try {
            Context context = RuntimeEnvironment.getApplication();
            TestSupport.loginByPhone(context, "+5511987654321", null);
            // The room is created while the seller is logged in. toBlocking().single() waits for
            // the call to finish before the splash starts.
            AppHomeUseCases.newInstance(context).createRoomRemote(
                    new Room("Oferta de hoje", "Fone de ouvido sem fio", null, "start-room", true, 120, 5, 20))
                    .toBlocking().single();
            // The app logs out, so the splash runs as it would for a logged-out user.
            AppLoginUseCases.newInstance(context).logout();

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                    new Intent(Intent.ACTION_MAIN)).setup().get();
            // Moves the paused main looper forward 3.2 seconds so that tasks the splash posted
            // with a delay get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
            // This is null if the splash started nothing, and then the println below throws.
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("Splash finished: " + splash.isFinishing() + ", opened " + next.getComponent().getClassName());

            MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            RecyclerView rooms = (RecyclerView) home.findViewById(R.id.room_list);
            TestSupport.waitUntil(() -> rooms.getAdapter().getItemCount() > 0);
            // Measuring and laying out make the RecyclerView create its row views; screenTexts
            // walks only the views that exist.
            rooms.measure(0, 0);
            rooms.layout(0, 0, 1080, 1920);
            System.out.println("Home screen shows: " + TestSupport.screenTexts(home));
        } finally {
            backend.stop();
        }
    }
}
