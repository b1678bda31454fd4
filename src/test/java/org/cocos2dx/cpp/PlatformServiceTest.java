/*
 * Checks two PlatformService entry points the game calls: the toast, and the level start and end
 * events with their computed level number.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformServiceTest {

    @Before
    public void launch() {
        // PlatformService gets its helpers in AppActivity.onCreate, so each test launches the
        // activity first.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void toastShowsTheMessage() {
        PlatformService.toast("Level complete");
        // Idle so the toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Level complete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void levelsAreNumberedByModeDepthAndLevel() {
        PlatformService.levelStarted(0, 6, 10);
        PlatformService.levelStarted(1, 6, 10);
        PlatformService.levelStarted(2, 6, 4);
        PlatformService.levelEnded(0, 6, 10, 5);
        PlatformService.levelEnded(1, 6, 10, 5);
        // Mode 2 level 4 gives 454 with depth 6 or 7, so depth only passes through as its own
        // field; modes 0 and 1 at level 10 give 40 and 220.
        PlatformService.levelEnded(2, 7, 4, 12);

        assertEquals(List.of("LEVEL_START {Depth=6, Level=40}", "LEVEL_START {Depth=6, Level=220}",
                "LEVEL_START {Depth=6, Level=454}"), Logged.event("LEVEL_START"));
        assertEquals(List.of("LEVEL_END {Depth=6, Level=40, Moves=5}", "LEVEL_END {Depth=6, Level=220, Moves=5}",
                "LEVEL_END {Depth=7, Level=454, Moves=12}"), Logged.event("LEVEL_END"));
    }
}
