/*
 * Drives the ad code through a real AppActivity under Robolectric. It checks, through the SDK's
 * global request configuration and the Log lines the ad classes write, how age and region set
 * child tagging and content rating, when banner, interstitial and rewarded ads load and show, how
 * lifecycle calls reach the banner and mediation SDK, and how consent reaches each mediated
 * network. Loads finish on the main looper, so most tests call idle before checking.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.calrator.common.ads.AdType;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import org.cocos2dx.cpp.ads.AdMobHelper;
import org.cocos2dx.cpp.ads.MediatedNetworkHelper;
import org.cocos2dx.cpp.ads.adtype.Interstitial;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String INTERSTITIAL_UNIT = "YOUR_PLAY_STORE_INTERSTITIAL_AD_UNIT_ID";

    /**
     * A fresh activity per test, already through create, start and resume; adMobHelper is read
     * from the package-private field onCreate fills.
     */
    private final ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
    private final AppActivity activity = controller.get();
    private final AdMobHelper adMobHelper = activity.adMobHelper;

    /**
     * AppData's fields are static, so without this reset a region or reward flag set in one test
     * would carry into later ones.
     */
    @After
    public void restoreAppData() {
        AppData.isInEEURegion = false;
        AppData.IS_AD_ENABLED[AdType.REWARD.ordinal()] = false;
    }

    /**
     * Runs the tasks waiting on the main looper, where SDK start-up callbacks and ad loads
     * complete.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The content view's last child is the layout onCreate installs; its first child is the banner
     * AdView, as LaunchTest checks.
     */
    private View banner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    private static void assertConfiguration(int childTag, int underAgeTag, String rating) {
        RequestConfiguration configuration = MobileAds.getRequestConfiguration();
        assertEquals(childTag, configuration.getTagForChildDirectedTreatment());
        assertEquals(underAgeTag, configuration.getTagForUnderAgeOfConsent());
        assertEquals(rating, configuration.getMaxAdContentRating());
    }

    @Test
    public void childrenAreTaggedAndRatedByAge() {
        // Age 6 outside the EEA: child-directed, not under-age of consent, rating G; the AdMob
        // extras still carry both YES flags.
        PlatformService.initializeAds(6);
        assertConfiguration(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE,
                RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE, RequestConfiguration.MAX_AD_CONTENT_RATING_G);
        Bundle extras = adMobHelper.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class);
        assertEquals("YES", extras.getString("coppa"));
        assertEquals("YES", extras.getString("underage"));

        // Inside the EEA the under-age tag turns on, and the rating rises with age: PG at 7, T at
        // 12.
        AppData.isInEEURegion = true;
        PlatformService.initializeAds(7);
        assertConfiguration(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE,
                RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE, RequestConfiguration.MAX_AD_CONTENT_RATING_PG);
        PlatformService.initializeAds(12);
        assertConfiguration(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE,
                RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE, RequestConfiguration.MAX_AD_CONTENT_RATING_T);
    }

    @Test
    public void adultsAreNotTagged() {
        // 13 equals MAX_AGE_FOR_CHILD and is treated as an adult: neither tag is set and the
        // rating is T, reaching MA at 18.
        AppData.isInEEURegion = true;
        PlatformService.initializeAds(13);
        assertConfiguration(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE,
                RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE, RequestConfiguration.MAX_AD_CONTENT_RATING_T);
        PlatformService.initializeAds(18);
        assertConfiguration(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE,
                RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE, RequestConfiguration.MAX_AD_CONTENT_RATING_MA);
        assertTrue(adMobHelper.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).isEmpty());
    }

    @Test
    public void initializeAdsLoadsTheEnabledAdsOnceTheSdkIsReady() {
        PlatformService.initializeAds(25);
        // Nothing is loaded before the looper runs.
        assertTrue(Logged.lines("InterstitialAd").isEmpty());
        idle();

        // Index 0 of the AdView log is the resume from activity setup, so the load is the second
        // line.
        assertEquals(List.of("loadAd YOUR_PLAY_STORE_BANNER_AD_UNIT_ID"), Logged.lines("AdView").subList(1, 2));
        // A loaded banner stays hidden until the game asks to show it; reward ads are off by
        // default, so no rewarded load happens.
        assertEquals(View.GONE, banner().getVisibility());
        assertTrue(PlatformService.isInterstitialReady());
        assertTrue(Logged.lines("RewardedAd").isEmpty());
        assertFalse(PlatformService.isVideoAvailable(false));
    }

    @Test
    public void bannerFollowsTheLastShowRequestAlsoWhenItLoadsLater() {
        PlatformService.initializeAds(25);
        idle();
        PlatformService.showAd(false, true);
        idle();
        assertEquals(View.VISIBLE, banner().getVisibility());

        // Hiding is requested before a fresh initialize, and the banner is still gone after the
        // new load completes, so a finished load does not override the last request.
        PlatformService.showAd(false, false);
        PlatformService.initializeAds(25);
        idle();
        assertEquals(View.GONE, banner().getVisibility());
    }

    @Test
    public void lifecycleReachesTheBannerAndIronSource() {
        // Setup already resumed once, so the expected logs start with that resume before this
        // pause.
        controller.pause();
        assertTrue(AppActivity.inBackground);
        controller.resume();
        assertFalse(AppActivity.inBackground);
        controller.pause().stop().destroy();

        // destroy reaches the AdView, but IronSource is told only of resumes and pauses, each with
        // the activity's class name.
        assertEquals(List.of("resume", "pause", "resume", "pause", "destroy"), Logged.lines("AdView"));
        String name = AppActivity.class.getName();
        assertEquals(List.of("onResume " + name, "onPause " + name, "onResume " + name, "onPause " + name),
                Logged.lines("IronSource"));
    }

    @Test
    public void interstitialShowsWhenLoadedAndLoadsTheNextAfterItClosesOrFailsToShow() {
        assertFalse(PlatformService.isInterstitialReady());
        assertFalse(PlatformService.showOrLoadInterstitial());

        PlatformService.initializeAds(25);
        idle();
        // Showing consumes the loaded ad, so readiness drops at once; the follow-up load finishes
        // on the next idle.
        assertTrue(PlatformService.showOrLoadInterstitial());
        assertFalse(PlatformService.isInterstitialReady());
        idle();

        assertEquals(List.of("load " + INTERSTITIAL_UNIT, "show " + INTERSTITIAL_UNIT, "load " + INTERSTITIAL_UNIT),
                Logged.lines("InterstitialAd"));
        assertTrue(PlatformService.isInterstitialReady());

        // Even after finish the helper still shows and reloads; subList(3, 5) skips the three
        // earlier lines.
        activity.finish();
        assertTrue(PlatformService.showOrLoadInterstitial());
        idle();
        assertEquals(List.of("show " + INTERSTITIAL_UNIT, "load " + INTERSTITIAL_UNIT), Logged.lines("InterstitialAd").subList(3, 5));
        assertTrue(PlatformService.isInterstitialReady());
    }

    @Test
    public void interstitialShowWithNoneLoadedReportsItAndLoads() {
        // Built directly, so nothing is loaded: show logs a failure with the Idle state and starts
        // a load right away.
        Interstitial interstitial = new Interstitial(adMobHelper, AdType.INTERSTITIAL);
        interstitial.show();

        assertEquals(List.of("INTERSTITIAL_FAIL_TO_SHOW {InterstitialAdState=Idle}"), Logged.event("INTERSTITIAL_FAIL_TO_SHOW"));
        assertEquals(List.of("load " + INTERSTITIAL_UNIT), Logged.lines("InterstitialAd"));
        idle();
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void rewardedVideoWithoutAUnitFailsToLoad() {
        // With reward enabled, the load fails exactly once with code 1 in its event, and the video
        // can neither be found available nor shown.
        AppData.IS_AD_ENABLED[AdType.REWARD.ordinal()] = true;
        PlatformService.initializeAds(25);
        idle();

        List<String> failures = Logged.event("REWARD_VIDEO_FAIL_TO_LOAD");
        assertEquals(1, failures.size());
        assertTrue(failures.get(0).contains("\"Code\": 1"));
        assertFalse(PlatformService.isVideoAvailable(true));
        assertFalse(PlatformService.showVideoAd(true));
    }

    @Test
    public void consentReachesEachMediatedNetwork() {
        // Consent at age 25 leaves AppLovin's age restriction unset; refusal at age 12, under
        // MAX_AGE_FOR_CHILD, marks the user age-restricted.
        MediatedNetworkHelper.setConsent(true, 25, activity);
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
        assertFalse(AppLovinPrivacySettings.isAgeRestrictedUserSet(activity));

        MediatedNetworkHelper.setConsent(false, 12, activity);
        assertFalse(AppLovinPrivacySettings.hasUserConsent(activity));
        assertTrue(AppLovinPrivacySettings.isAgeRestrictedUser(activity));
        assertEquals(List.of("setConsent true", "setConsent false"), Logged.lines("IronSource").subList(1, 3));
        assertEquals(List.of("setGDPRConsentString 1", "setGDPRRequired true", "setGDPRConsentString 0",
                "setGDPRRequired true"), Logged.lines("AdColonyAppOptions"));
        assertEquals(List.of("commit {gdpr.consent=true}", "commit {gdpr.consent=false}"), Logged.lines("MetaData"));
    }

    @Test
    public void eachAdTypeHasItsEnabledEntry() {
        // Only banner and interstitial are enabled by default.
        for (AdType adType : AdType.values()) {
            assertEquals(adType.name(), adType == AdType.BANNER || adType == AdType.INTERSTITIAL,
                    AppData.isAdEnabled(adType));
        }
    }
}
