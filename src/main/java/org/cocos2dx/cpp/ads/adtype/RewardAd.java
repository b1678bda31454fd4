/*
 * Loads and shows one rewarded video ad, tracking its progress with the same AdState values as the
 * interstitial. load issues an async request and marks Loading until the callback sets Loaded or
 * FailedToLoad. show runs on the UI thread and either shows the stored ad, or logs a failure and
 * reloads only from Idle or FailedToLoad. Both dismissal and a failed show clear the stored ad and
 * start the next load at once.
 */
package org.cocos2dx.cpp.ads.adtype;

import com.calrator.common.FA_EVENT;
import com.calrator.common.ads.AdState;
import com.calrator.common.ads.AdType;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.HashMap;

import org.cocos2dx.cpp.AppData;
import org.cocos2dx.cpp.ads.AdMobHelper;

/**
 * Same state flow as Interstitial, but a failed show goes back to Idle before it reloads.
 */
public class RewardAd extends AdObject {

    private RewardedAd rewardedVideoAd;
    /**
     * Package-private, unlike the ad reference; isLoaded is true only while this is Loaded.
     */
    AdState rewardVideoAdState = AdState.Idle;

    public RewardAd(AdMobHelper adMobHelper, AdType adType) {
        super(adMobHelper, adType);
    }

    @Override
    public void create() {
        rewardVideoAdState = AdState.Idle;
    }

    @Override
    public void load() {
        if (adMobHelper.isAdLoadingRestricted()) {
            return;
        }
        // The request is built by the helper, so its child extras match those of the other
        // formats.
        RewardedAd.load(adMobHelper.activity,
                adMobHelper.getAdUnit(adType), adMobHelper.getAdRequest(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedVideoAd = null;
                        // Unlike a dismissal, a load failure starts no retry by itself; show()
                        // reloads from this state.
                        rewardVideoAdState = AdState.FailedToLoad;

                        HashMap<String, String> map = new HashMap<>();
                        map.put("LoadAdError", loadAdError.toString());
                        adMobHelper.analyticsHelper.logEvent(FA_EVENT.REWARD_VIDEO_FAIL_TO_LOAD, map);
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        rewardedVideoAd = rewardedAd;
                        rewardVideoAdState = AdState.Loaded;
                        rewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Holds while the video is on screen, until dismissal resets it to
                                // Idle and reloads.
                                rewardVideoAdState = AdState.Showing;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // A shown ad can't be reused, so the object is dropped.
                                rewardedVideoAd = null;
                                rewardVideoAdState = AdState.Idle;
                                load();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // The error is logged before the state is reset and a reload
                                // starts, so every failed show is recorded.
                                HashMap<String, String> map = new HashMap<>();
                                map.put("AdError", adError.toString());
                                adMobHelper.analyticsHelper.logEvent(FA_EVENT.REWARD_VIDEO_FAIL_TO_SHOW, map);

                                rewardedVideoAd = null;
                                rewardVideoAdState = AdState.Idle;
                                load();
                            }
                        });
                    }
                });
        // The load callback later overwrites this with Loaded or FailedToLoad.
        rewardVideoAdState = AdState.Loading;
    }

    public void show() {
        if (!adMobHelper.isEnabled(adType)) {
            return;
        }

        try {
            adMobHelper.activity.runOnUiThread(() -> {
                if (rewardedVideoAd != null) {
                    // The reward callback is empty, so earning a reward triggers nothing in this
                    // class.
                    rewardedVideoAd.show(adMobHelper.activity, rewardItem -> {});
                    // Set after show() is called; from here isLoaded returns false until a new ad
                    // loads.
                    rewardVideoAdState = AdState.ShowQueued;
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("RewardVideoAdState", rewardVideoAdState.name());
                    adMobHelper.analyticsHelper.logEvent(FA_EVENT.REWARD_VIDEO_FAIL_TO_SHOW, map);

                    // Other states skip the load, because a request is already pending or a
                    // full-screen callback will start one.
                    if (rewardVideoAdState == AdState.Idle
                            || rewardVideoAdState == AdState.FailedToLoad)
                        load();
                }
            });
        } catch (Exception e) {
            // As in Interstitial.show, exceptions from inside the block reach this catch only when
            // show() was called on the UI thread, where runOnUiThread runs it at once.
            adMobHelper.analyticsHelper.logException(e);
            if (!AppData.isProdBuild()) {
                adMobHelper.debugLog("Exception in show Reward Ad"
                + e.getMessage());
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("RewardVideoAdState", rewardVideoAdState.name());
            map.put("Exception", e.getMessage());
            // The event name is the enum constant's string form plus "_E", which keeps it apart
            // from the ordinary fail-to-show event.
            adMobHelper.analyticsHelper.logEvent(FA_EVENT.REWARD_VIDEO_FAIL_TO_SHOW +
                            "_E", map);
        }
    }

    /**
     * True only between a successful load and the show request; Loading, ShowQueued and Showing
     * all return false.
     */
    public boolean isLoaded() {
        return rewardVideoAdState == AdState.Loaded;
    }
}
