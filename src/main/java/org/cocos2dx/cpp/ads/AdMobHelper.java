/*
 * Drives AdMob banner, interstitial and rewarded ads for one activity. The constructor picks the
 * ID set, makes the window fullscreen and creates the three ad objects. initializeAds then applies
 * the age-based request configuration and starts the SDK, whose completion callback loads every
 * enabled ad type on the UI thread. The ad objects call back into this class for the activity,
 * unit IDs, request objects, enabled checks and logging. The public Ad methods forward to the
 * banner, interstitial or rewarded object.
 */
package org.cocos2dx.cpp.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calrator.common.AppMarket;
import com.calrator.common.ConstantKt;
import com.calrator.common.ads.AdType;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;

import org.cocos2dx.cpp.AppData;
import org.cocos2dx.cpp.Constants;
import org.cocos2dx.cpp.ads.adtype.AdObject;
import org.cocos2dx.cpp.ads.adtype.Banner;
import org.cocos2dx.cpp.ads.adtype.Interstitial;
import org.cocos2dx.cpp.ads.adtype.RewardAd;
import org.cocos2dx.cpp.analytics.AnalyticsHelper;

public class AdMobHelper implements Ad {

    private static final String TAG = "AdMobHelper";

    public final Activity activity;
    public final AnalyticsHelper analyticsHelper;
    public final AdInfo adInfo;
    /**
     * Used by the constructor's create pass and by loadAd's load pass, in the order banner,
     * interstitial, reward.
     */
    final ArrayList<AdObject> adObjects;
    private final Banner banner;
    private final Interstitial interstitial;
    private final RewardAd rewardAd;

    /**
     * Set only by initializeAds and false until then, so requests built earlier carry no child
     * extras.
     */
    private boolean isChild;
    private boolean isSDKInitialized;

    public AdMobHelper(Activity appActivity, AnalyticsHelper analyticsHelper) {
        this.activity = appActivity;
        this.analyticsHelper = analyticsHelper;
        this.adObjects = new ArrayList<>();

        // A live status with the Play Store gives LIVE_PLAY_STORE, a live status with any other
        // store gives LIVE_AD, and a non-live status gives the sample set whatever the store.
        AdInfo liveAdInfo = AppData.storeID == AppMarket.PLAY_STORE ? AdInfo.LIVE_PLAY_STORE : AdInfo.LIVE_AD;
        this.adInfo = !ConstantKt.isLive(AppData.adStatus) ? AdInfo.Ad_MOB_SAMPLE : liveAdInfo;
        hideStatusBar();
        banner = new Banner(this, AdType.BANNER);
        interstitial = new Interstitial(this, AdType.INTERSTITIAL);
        rewardAd = new RewardAd(this, AdType.REWARD);
        adObjects.add(banner);
        adObjects.add(interstitial);
        adObjects.add(rewardAd);
        // create() runs before the SDK is initialized, and loading waits for initializeAds;
        // Banner.create builds the AdView that embedView and load later use.
        for (AdObject adObject : adObjects)
            adObject.create();
    }

    private void hideStatusBar() {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    public void initializeAds(int userAge) {
        // Child means below Constants.MAX_AGE_FOR_CHILD; the same flag adds the coppa and underage
        // extras in getAdRequest.
        isChild = userAge < Constants.MAX_AGE_FOR_CHILD;
        RequestConfiguration.Builder configurationBuilder = MobileAds.getRequestConfiguration()
                .toBuilder();
        configurationBuilder.setTagForChildDirectedTreatment(isChild
                ? RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
                : RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE);
        // Under-age-of-consent is tagged TRUE only for a child in the EEA region; an adult or a
        // child outside it gets FALSE.
        configurationBuilder
                .setTagForUnderAgeOfConsent(isChild && AppData.isInEEURegion
                        ? RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE
                        : RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE
                );
        // Ratings step down by age: 20 gives MA, 15 gives T, 7 gives PG and 6 gives G.
        configurationBuilder.setMaxAdContentRating(userAge >= 18 ?
                RequestConfiguration.MAX_AD_CONTENT_RATING_MA :
                userAge >= 12 ?
                        RequestConfiguration.MAX_AD_CONTENT_RATING_T :
                        userAge >= 7 ?
                                RequestConfiguration.MAX_AD_CONTENT_RATING_PG :
                                RequestConfiguration.MAX_AD_CONTENT_RATING_G);

        // Applied on every call, so a later call with another age changes the tags for requests
        // made after it.
        MobileAds.setRequestConfiguration(configurationBuilder.build());

        // Initialization is requested only while the flag is unset; the flag is set inside the
        // completion callback, and loading starts only from there.
        if (!isSDKInitialized) {
            MobileAds.initialize(activity.getApplicationContext(), initializationStatus -> {
                isSDKInitialized = true;
                loadAd();
            });
        }
    }

    private void loadAd() {
        // Each load runs on the UI thread; types that AppData reports as disabled are skipped and
        // stay unloaded.
        activity.runOnUiThread(() -> {
            for(AdObject adObject : adObjects) {
                if (AppData.isAdEnabled(adObject.adType))
                    adObject.load();
            }
        });
    }

    /**
     * A new request is built for every load, and the AdMob adapter extras bundle is attached even
     * when it holds no child flags.
     */
    public AdRequest getAdRequest() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        Bundle extras = new Bundle();
        if (isChild) {
            extras.putString("coppa", "YES");
            extras.putString("underage", "YES");
        }
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        addTestID(adRequestBuilder);
        return adRequestBuilder.build();
    }

    public void embedView(FrameLayout view) {
        banner.embedView(view);
    }

    public void resume() {
        banner.resume();
        MediatedNetworkHelper.onResume(activity);
    }

    public void pause() {
        banner.pause();
        MediatedNetworkHelper.onPause(activity);
    }

    public void destroy() {
        banner.destroy();
    }

    public void showAd(boolean showVideoAdFromButtonPress, boolean show) {
        banner.show(show);
    }

    public void start() {

    }

    public void stop() {

    }

    public boolean isInterstitialReady() {
        return interstitial.isLoaded();
    }

    /**
     * Returns whether a show was started; when nothing is in the Loaded state it neither shows nor
     * starts a load.
     */
    public boolean showOrLoadInterstitial() {
        if (interstitial.isLoaded()) {
            // Show ad
            interstitial.show();
            return true;
        } else {
            return false;
        }
    }

    private void loadInterstitialAd() {
        activity.runOnUiThread(() -> interstitial.load());
    }

    /**
     * Only the rewarded ad's Loaded state decides the result; the argument plays no part.
     */
    public boolean isVideoAvailable(boolean isFromButtonPress) {
        return rewardAd.isLoaded();
    }

    public boolean showVideoAd(boolean isFromButtonPress) {
        return false;
    }

    private void addTestID(AdRequest.Builder adRequestBuilder) {
        if (AppData.isStageBuild()) {
            MediatedNetworkHelper.addTestDevice(activity);
        }
    }

    /**
     * Messages reach the Android log only when the build is not live.
     */
    public void debugLog(String msg) {
        if (!AppData.isLive())
            Log.d(TAG, msg);
    }

    /**
     * Unit IDs come from the adInfo chosen in the constructor, with separate entries for banner
     * and interstitial.
     */
    public String getAdUnit(AdType adType) {
        switch (adType) {
            case BANNER:
                return adInfo.bannerAdUnitID;
            case INTERSTITIAL:
                return adInfo.interstitialAdUnitID;
        }
        return "";
    }

    public boolean isEnabled(AdType adType) {
        return AppData.isAdEnabled(adType);
    }

    /**
     * All three load methods return early when this is true; here it returns false, so loads go
     * ahead.
     */
    public boolean isAdLoadingRestricted() {
        return false;
    }
}
