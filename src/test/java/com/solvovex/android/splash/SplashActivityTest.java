/*
 * Launches SplashActivity under Robolectric with a paused main looper and checks its timed
 * hand-off to MainActivity, the analytics it logs on opening, the first-seen date it stores once,
 * and the inviter id it reads from invite links. launch builds the activity and runs the looper
 * tasks already due. Tests then advance the clock with idleFor or read log lines captured by
 * ShadowLog.
 */
package com.solvovex.android.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.solvovex.android.home.view.MainActivity;
import com.solvovex.android.profile.business.AppProfileUseCases;
import com.solvovex.android.profile.business.ProfileUseCases;
import com.solvovex.android.splash.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity launch(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Runs tasks due now without moving the clock, so delayed work such as the hand-off to
        // home stays pending.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void opensHomeAfterTheSplashTimeAndFinishes() {
        SplashActivity splash = launch(new Intent(Intent.ACTION_MAIN));
        // Nothing has started at 3100 ms and MainActivity has by 3200 ms, so the splash delay lies
        // between those two values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tracksTheOpeningAndKeepsTheFirstSeenDate() {
        launch(new Intent(Intent.ACTION_MAIN));
        ProfileUseCases profile = AppProfileUseCases.newInstance(RuntimeEnvironment.getApplication());
        String firstSeen = profile.loadFirstSeen();
        // First-seen is a local date and time to the second, with no zone or fractional seconds.
        assertTrue(firstSeen, firstSeen.matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));

        // With no logged user, Facebook app events and Firebase Analytics both record the opening
        // with the logged flag false.
        assertTrue(logs("FacebookAppEvents").contains("logEvent: App Opened {Is Logged=FALSE}"));
        assertTrue(logs("FirebaseAnalytics").contains("logEvent: APP_OPENED {IS_LOGGED=FALSE}"));
        assertTrue(logs("FirebaseAnalytics").contains("setUserProperty: FIRST_SEEN=" + firstSeen));
        assertTrue(logs("FirebaseAnalytics").stream()
                .anyMatch(m -> m.matches("setUserProperty: PUSH_TOKEN=\\S+")));

        // Clearing the log leaves only the second launch's lines for the FIRST_SEEN check.
        ShadowLog.clear();
        profile.saveFirstSeen("2020-01-02T03:04:05");
        // With a first-seen date already stored, this launch must keep it and not report it again.
        launch(new Intent(Intent.ACTION_MAIN));
        assertEquals("2020-01-02T03:04:05", profile.loadFirstSeen());
        assertTrue(logs("FirebaseAnalytics").stream().noneMatch(m -> m.contains("FIRST_SEEN")));
    }

    @Test
    public void savesTheInviterOfAnInviteLink() {
        ProfileUseCases profile = AppProfileUseCases.newInstance(RuntimeEnvironment.getApplication());
        // A plain invite link carries the inviter id in its invitedby parameter.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/invite?invitedby=abc123")));
        assertEquals("abc123", profile.loadUserInviter());

        // A dynamic link holds the invite link URL-encoded in its link parameter; the splash must
        // unwrap it, and this newer inviter replaces the one saved before.
        Uri dynamicLink = Uri.parse("https://shop.page.link/?link="
                + Uri.encode("https://shop.example/invite?invitedby=def456"));
        launch(new Intent(Intent.ACTION_VIEW, dynamicLink));
        assertEquals("def456", profile.loadUserInviter());
        // Opening through a link still records the first-seen date.
        assertNotNull(profile.loadFirstSeen());
    }
}
