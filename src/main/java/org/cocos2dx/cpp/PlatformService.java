/*
 * Exposes static methods that forward calls to one AppInfo and one AdMobHelper, read the shared
 * AppData settings, or turn level progress into analytics events. The constructor stores its three
 * helpers in static fields, so it must run before any static method is called. A later instance
 * replaces those references for every caller.
 */
package org.cocos2dx.cpp;

import android.widget.Toast;

import com.calrator.common.FA_EVENT;

import java.util.HashMap;

import org.cocos2dx.cpp.ads.AdMobHelper;
import org.cocos2dx.cpp.analytics.AnalyticsHelper;

/**
 * Entry points called from the native game code.
 * 1. getAppName
 * 2. getCurrentVersion
 * 3. share
 * 4. rate
 * 5. moreGames
 * 6. getAppID
 * 7. getBannerAdUnit
 * 8. getInterstitialAdUnit
 * 9. getAdStatus
 * 10. openSocialPage
 * 11. openMailClient
 * 12. toast
 * 13. levelStarted
 * 14. levelEnded
 * 15. initializeAds
 * 16. showAd
 * 17. isInterstitialReady
 * 18. showOrLoadInterstitial
 * 19. isVideoAvailable
 * 20. showVideoAd
 */
class PlatformService {
    private static AppInfo appInfo;
    private static AdMobHelper adMobHelper;
    private static AnalyticsHelper analyticsHelper;

    public PlatformService(AppInfo appInfo, AdMobHelper adMobHelper, AnalyticsHelper analyticsHelper) {
        PlatformService.appInfo = appInfo;
        PlatformService.adMobHelper = adMobHelper;
        PlatformService.analyticsHelper = analyticsHelper;
    }

    public static String getAppName() {
        return AppData.appName;
    }

    public static String getCurrentVersion() {
        return AppData.versionName;
    }

    public static void share() {
        appInfo.share();
    }

    public static void rate() {
        appInfo.rate();
    }

    public static void moreGames() {
        appInfo.moreGames();
    }

    public static String getAppID() {
        return adMobHelper.adInfo.appID;
    }

    public static String getBannerAdUnit() {
        return adMobHelper.adInfo.bannerAdUnitID;
    }

    public static String getInterstitialAdUnit() {
        return adMobHelper.adInfo.interstitialAdUnitID;
    }

    /**
     * The caller receives the enum ordinal, so both sides must agree on the order of AdStatus's
     * constants.
     */
    public static int getAdStatus() {
        return AppData.adStatus.ordinal();
    }

    public static void openMailClient(final String emailID, final String chooserTitle) {
        appInfo.openMailClient(emailID);
    }

    /**
     * typePosition indexes the developer's social list; a value outside it makes List.get throw
     * IndexOutOfBoundsException.
     */
    public static void openSocialPage(final int typePosition) {
        appInfo.openSocialPage(AppData.developerInfo.getSocialList().get(typePosition));
    }

    /**
     * Uses the activity held by the ad helper and posts the toast to that activity's UI thread.
     */
    public static void toast(String msg) {
        adMobHelper.activity.runOnUiThread(() ->
                Toast.makeText(adMobHelper.activity, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * Level number: for gameMode 0 or 1, levelNumber + (depth − 5) × (30 or 60) + gameMode × 150.
     * For example, gameMode 1, depth 6, levelNumber 10 gives 10 + 60 + 150 = 220. For gameMode 2,
     * levelNumber 4 gives 4 + 300 + 150 = 454.
     */
    public static void levelStarted(int gameMode, int depth, int levelNumber) {
        // gameMode 0 steps 30 levels per depth above 5 and any other mode steps 60; a depth below
        // 5 subtracts.
        int level = levelNumber + ((depth - 5) * (gameMode == 0 ? 30 : 60)) + (gameMode * 150);
        // Modes above 1 do not count the depth
        if (gameMode > 1) {
            // Discards the value computed above; for example gameMode 3, levelNumber 1 gives 1 +
            // 450 + 150 = 601.
            level = levelNumber + (gameMode * 150) + 150;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("Depth", String.valueOf(depth));
        map.put("Level", String.valueOf(level));
        analyticsHelper.logEvent(FA_EVENT.LEVEL_START, map);
    }

    /**
     * Uses the same level formula as levelStarted, so both events carry the same Level value. For
     * example, gameMode 0, depth 7, levelNumber 3 gives 3 + 60 + 0 = 63. Moves is reported only
     * here.
     */
    public static void levelEnded(int gameMode, int depth, int levelNumber, int moves) {
        int level = levelNumber + ((depth - 5) * (gameMode == 0 ? 30 : 60)) + (gameMode * 150);
        // Modes above 1 do not count the depth
        if (gameMode > 1) {
            level = levelNumber + (gameMode * 150) + 150;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("Depth", String.valueOf(depth));
        map.put("Level", String.valueOf(level));
        map.put("Moves", String.valueOf(moves));
        analyticsHelper.logEvent(FA_EVENT.LEVEL_END, map);
    }

    /**
     * userAge is passed through unchanged to the ad helper.
     */
    public static void initializeAds(int userAge) {
        adMobHelper.initializeAds(userAge);
    }

    public static void showAd(boolean showFreeWatchTV, boolean show) {
        adMobHelper.showAd(showFreeWatchTV, show);
    }

    public static boolean isInterstitialReady() {
        return adMobHelper.isInterstitialReady();
    }

    public static boolean showOrLoadInterstitial() {
        return adMobHelper.showOrLoadInterstitial();
    }

    public static boolean isVideoAvailable(boolean showFreeWatchTV) {
        return adMobHelper.isVideoAvailable(showFreeWatchTV);
    }

    public static boolean showVideoAd(boolean showFreeWatchTV) {
        return adMobHelper.showVideoAd(showFreeWatchTV);
    }

    /**
     * Forwards resume to the ad helper through the shared static reference.
     */
    void resume() {
        adMobHelper.resume();
    }

    void pause() {
        adMobHelper.pause();
    }
}
