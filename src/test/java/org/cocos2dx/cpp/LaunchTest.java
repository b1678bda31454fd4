/*
 * Checks what launching AppActivity leaves behind: the GAME_LAUNCHED event, a banner AdView in the
 * window, a fullscreen window, and the build values the game reads through PlatformService.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import org.cocos2dx.cpp.ads.AdInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchLogsTheGameAndEmbedsTheBannerFullScreen() {
        // Cleared first, so the last assertion proves the launch sets the name again.
        AppData.appName = "";
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        // The event records the market, the QA cheat flag and the version name.
        assertEquals(List.of("GAME_LAUNCHED {Downloaded_From=PLAY_STORE, QA_Cheats=false, Version_Name=1.0.8}"),
                Logged.event("GAME_LAUNCHED"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup bannerHolder = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertTrue(bannerHolder.getChildAt(0) instanceof AdView);
        int flags = activity.getWindow().getAttributes().flags;
        // Masking both fullscreen flags means fullscreen must be set and force-not-fullscreen
        // clear.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN));
        assertEquals("DOTS", AppData.appName);
    }

    @Test
    public void theGameReadsTheBuildsValues() {
        Robolectric.buildActivity(AppActivity.class).setup();

        assertEquals("DOTS", PlatformService.getAppName());
        assertEquals("1.0.8", PlatformService.getCurrentVersion());
        // The build sets the release ad status and the Play Store, so the live Play Store units apply.
        assertEquals(1, PlatformService.getAdStatus());
        assertEquals(AdInfo.LIVE_PLAY_STORE.appID, PlatformService.getAppID());
        assertEquals(AdInfo.LIVE_PLAY_STORE.bannerAdUnitID, PlatformService.getBannerAdUnit());
        assertEquals(AdInfo.LIVE_PLAY_STORE.interstitialAdUnitID, PlatformService.getInterstitialAdUnit());
    }
}
