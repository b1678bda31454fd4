/*
 * Checks how AnalyticsHelper turns its inputs into FirebaseAnalytics and FirebaseCrashlytics log
 * lines, built on the application context without any activity.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.cpp.analytics.AnalyticsHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.calrator.common.FA_EVENT;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {
    private final AnalyticsHelper analyticsHelper = new AnalyticsHelper(RuntimeEnvironment.getApplication());

    @Test
    public void eventsTakeAMapOrFlatPairs() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Source", "menu");
        analyticsHelper.logEvent(FA_EVENT.UPDATE_NOW_CLICKED, map);
        analyticsHelper.logEvent("HINT_USED", new String[]{"Level", "3", "Mode", "hard"});
        // A flat array with an odd count is not logged at all: only one HINT_USED line is
        // expected.
        analyticsHelper.logEvent("HINT_USED", new String[]{"Level", "3", "Mode"});

        assertEquals(List.of("UPDATE_NOW_CLICKED {Source=menu}"), Logged.event("UPDATE_NOW_CLICKED"));
        assertEquals(List.of("HINT_USED {Level=3, Mode=hard}"), Logged.event("HINT_USED"));
    }

    @Test
    public void levelEventsDropOddPairsButStillLog() {
        analyticsHelper.levelStarted(new String[]{"Level", "3", "Mode", "hard"});
        // Level events differ from logEvent: an odd array still logs, but with no parameters, even
        // when complete pairs come before the trailing key.
        analyticsHelper.levelStarted(new String[]{"Level"});
        analyticsHelper.levelEnded(new String[]{"Level", "3"});
        analyticsHelper.levelEnded(new String[]{"Level", "3", "Moves"});

        assertEquals(List.of("level_start {Level=3, Mode=hard}", "level_start {}"), Logged.event("level_start"));
        assertEquals(List.of("level_end {Level=3}", "level_end {}"), Logged.event("level_end"));
    }

    @Test
    public void exceptionsAreRecorded() {
        // The exception reaches Crashlytics as its toString text.
        analyticsHelper.logException(new IllegalStateException("no level data"));

        assertEquals(List.of("recordException java.lang.IllegalStateException: no level data"),
                Logged.lines("FirebaseCrashlytics"));
    }
}
