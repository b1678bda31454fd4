/*
 * Loads and shows one interstitial ad at a time and tracks its progress in an AdState field. load
 * starts an async request and marks Loading; the load callback then stores the ad and marks
 * Loaded, or marks FailedToLoad. show runs on the UI thread and either shows the stored ad, or
 * logs a failure and reloads only from Idle or FailedToLoad, so a pending request is not repeated.
 * After a dismissal or a failed show, the stored ad is dropped and a new load starts at once.
 */
package org.cocos2dx.cpp.ads.adtype;

import com.calrator.common.FA_EVENT;
import com.calrator.common.ads.AdState;
import com.calrator.common.ads.AdType;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.HashMap;

import org.cocos2dx.cpp.AppData;
import org.cocos2dx.cpp.ads.AdMobHelper;

public class Interstitial extends AdObject {

    private InterstitialAd interstitialAd;
    /**
     * isLoaded is true only in Loaded; every other state, including ShowQueued and Showing, means
     * no ad is ready.
     */
    private AdState interstitialAdState = AdState.Idle;

    public Interstitial(AdMobHelper adMobHelper, AdType adType) {
        super(adMobHelper, adType);
    }

    @Override
    public void create() {
        interstitialAdState = AdState.Idle;
    }

    @Override
    public void load() {
        if (adMobHelper.isAdLoadingRestricted()) {
            return;
        }
        // The unit ID and the request come from the helper, so child extras and the chosen ID set
        // apply to every load.
        InterstitialAd.load(adMobHelper.activity, adMobHelper.getAdUnit(adType),
                adMobHelper.getAdRequest(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAdState = AdState.Loaded;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // A shown interstitial can't be shown again, so the reference is
                                // cleared and a new ad is requested.
                                interstitialAd = null;
                                interstitialAdState = AdState.Idle;
                                load();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                // show() doesn't reload from FailedToShow, so the next ad is
                                // fetched here.
                                interstitialAdState = AdState.FailedToShow;
                                load();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Holds while the ad is on screen, until dismissal resets it to
                                // Idle.
                                interstitialAdState = AdState.Showing;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // No retry starts here; the next load comes from show() finding
                        // FailedToLoad.
                        interstitialAd = null;
                        interstitialAdState = AdState.FailedToLoad;

                        HashMap<String, String> map = new HashMap<>();
                        map.put("LoadAdError", loadAdError.toString());
                        adMobHelper.analyticsHelper.logEvent(FA_EVENT.INTERSTITIAL_FAIL_TO_LOAD, map);

                        adMobHelper.debugLog("Interstitial Failed To Load" + loadAdError);
                    }
                });
        // Set after the request is issued; the load callbacks replace it with Loaded or
        // FailedToLoad.
        interstitialAdState = AdState.Loading;
    }

    public void show() {
        // Disabled interstitials are neither shown nor reloaded.
        if (!adMobHelper.isEnabled(adType)) {
            return;
        }

        try {
            adMobHelper.activity.runOnUiThread(() -> {
                if (interstitialAd != null) {
                    // ShowQueued is set before show() so isLoaded turns false at once, and
                    // showOrLoadInterstitial won't show the same ad again.
                    interstitialAdState = AdState.ShowQueued;
                    interstitialAd.show(adMobHelper.activity);
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("InterstitialAdState", interstitialAdState.name());
                    adMobHelper.analyticsHelper.logEvent(FA_EVENT.INTERSTITIAL_FAIL_TO_SHOW, map);
                    // Other states skip the load, because in them a request is already pending or
                    // a full-screen callback will start one.
                    if (interstitialAdState == AdState.Idle
                            || interstitialAdState == AdState.FailedToLoad)
                        load();
                }
            });
        } catch (Exception e) {
            // Activity.runOnUiThread runs the block at once when called on the UI thread, so
            // exceptions from inside it land here only in that case; from other threads only
            // posting failures do.
            adMobHelper.analyticsHelper.logException(e);
            if (!AppData.isProdBuild()) {
                adMobHelper.debugLog("Exception in show Interstitial Ad"
                        + e.getMessage());
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("InterstitialAdState", interstitialAdState.name());
            map.put("Exception", e.getMessage());
            // The "_E" suffix keeps exception failures apart from the ordinary fail-to-show event.
            adMobHelper.analyticsHelper.logEvent(FA_EVENT.INTERSTITIAL_FAIL_TO_SHOW.name() +
                    "_E", map);
        }
    }

    public boolean isLoaded() {
        return interstitialAdState == AdState.Loaded;
    }
}
