/*
 * Fixed sets of AdMob IDs, each holding an app ID, a banner unit and an interstitial unit.
 * AdMobHelper uses the sample set unless the ad status is live, and otherwise picks one of the two
 * live sets by store.
 */
package org.cocos2dx.cpp.ads;

public enum AdInfo{
    Ad_MOB_SAMPLE("ca-app-pub-3940256099942544~3347511713",
            "ca-app-pub-3940256099942544/6300978111",
            "ca-app-pub-3940256099942544/1033173712"),
    // Ad Mob Live Ad
    LIVE_AD("YOUR_LIVE_AD_APP_ID",
            "YOUR_LIVE_AD_BANNER_AD_UNIT_ID",
            "YOUR_LIVE_AD_INTERSTITIAL_AD_UNIT_ID"),
    // Ad Mob Live Play Store Ad
    LIVE_PLAY_STORE("YOUR_PLAY_STORE_APP_ID",
            "YOUR_PLAY_STORE_BANNER_AD_UNIT_ID",
            "YOUR_PLAY_STORE_INTERSTITIAL_AD_UNIT_ID");

        public final String bannerAdUnitID, interstitialAdUnitID, appID;

    /**
     * Arguments go app ID, banner, interstitial, which is not the order of the field declaration,
     * so new constants must follow this order.
     */
    AdInfo(String appID, String bannerAdUnitID, String interstitialAdUnitID) {
            this.appID = appID;
            this.bannerAdUnitID = bannerAdUnitID;
            this.interstitialAdUnitID = interstitialAdUnitID;
    }
}
