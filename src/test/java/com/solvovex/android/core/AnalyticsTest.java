/*
 * Checks that the event tracker from the dependency provider delivers an event, a purchase and a
 * user property. Each of the two trackers must receive them in its own text format, read back from
 * Robolectric's captured log under that tracker's tag. It also checks that a reported throwable
 * reaches the crash reporter's tag.
 */
package com.solvovex.android.core;

import static org.junit.Assert.assertEquals;

import com.solvovex.android.core.dependencies.AppDependenciesProvider;
import com.solvovex.android.core.eventtracking.AppOpenedEvent;
import com.solvovex.android.core.eventtracking.EventTracker;
import com.solvovex.android.core.eventtracking.Property;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Returns only the message texts logged under the tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void eventsPurchasesAndPropertiesReachBothTrackersInTheirFormats() {
        EventTracker tracker = AppDependenciesProvider.provideEventTracker();
        tracker.sendEvent(AppOpenedEvent.newInstance(true));
        tracker.sendPurchase(19.9);
        tracker.sendProperty(Property.newInstance().setEmail("bia@example.com"));

        // Exact list equality also proves what each tag does not get: the purchase appears only
        // under the first tag and the property only under the second. The second tag's format
        // upper-cases event names, keys and values, the email included.
        assertEquals(Arrays.asList("logEvent: App Opened {Is Logged=TRUE}", "logPurchase: 19.9 BRL"),
                logs("FacebookAppEvents"));
        assertEquals(Arrays.asList("logEvent: APP_OPENED {IS_LOGGED=TRUE}", "setUserProperty: $EMAIL=BIA@EXAMPLE.COM"),
                logs("FirebaseAnalytics"));
    }

    @Test
    public void reportedErrorsReachTheCrashReporter() {
        AppDependenciesProvider.provideBugReporter().reportThrowable(new IllegalStateException("boom"));
        // The throwable is logged as "report: " followed by its toString, which is its class name,
        // a colon and its message.
        assertEquals(Collections.singletonList("report: java.lang.IllegalStateException: boom"), logs("FirebaseCrash"));
    }
}
