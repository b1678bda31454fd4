/*
 * Checks the shared helpers in ConstantKt, Constant and the consent enum on the plain JVM, with no
 * Android runtime. It covers which store links each market and install state yield, how ad error
 * codes become names per platform, which ad statuses count as live, the test device lists per
 * platform, and when a consent form may be shown.
 */
package com.calrator.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calrator.common.ads.AdStatus;
import com.calrator.common.ads.ConsentDisplayStatus;

import org.junit.Test;

public class CommonTest {
    /**
     * Package name fed to every link lookup; each expected game and share link below is built from
     * it.
     */
    private static final String GAME = "com.example.game";

    /**
     * The message names the market and install flag, so a failing row is easy to spot; the whole
     * link triple is compared at once, always with the FEW_ARGS developer info.
     */
    private static void assertLink(AppMarket market, boolean installed, String publisher, String game, String share) {
        assertEquals(market + " " + installed, new AppUrl(publisher, game, share),
                ConstantKt.getLink(market, DeveloperInfo.FEW_ARGS, installed, GAME));
    }

    /**
     * For each market, the installed flag picks app-scheme publisher and game links over web ones,
     * while the share link stays a web page in both cases; the last market uses the Play Store web
     * page for game and share either way.
     */
    @Test
    public void eachMarketHasItsLinks() {
        String play = "https://play.google.com/store/apps/details?id=" + GAME;
        assertLink(AppMarket.PLAY_STORE, true, "market://search?q=pub:AlphaStudio", "market://details?id=" + GAME, play);
        assertLink(AppMarket.PLAY_STORE, false, "https://play.google.com/store/apps/developer?id=AlphaStudio", play, play);
        String amazon = "http://www.amazon.com/gp/mas/dl/android?p=";
        assertLink(AppMarket.AMAZON, true, "amzn://apps/android?p=com.alphastudio.blockpuzzlemania&showAll=1",
                "amzn://apps/android?p=" + GAME, amazon + GAME);
        assertLink(AppMarket.AMAZON, false, amazon + "com.alphastudio.blockpuzzlemania&showAll=1", amazon + GAME, amazon + GAME);
        String samsung = "http://apps.samsung.com/appquery/appDetail.as?appId=" + GAME;
        assertLink(AppMarket.SAMSUNG, true, "samsungapps://SellerDetail/SAMSUNG_SELLER_ID",
                "samsungapps://ProductDetail/" + GAME, samsung);
        assertLink(AppMarket.SAMSUNG, false,
                "http://www.samsungapps.com/appquery/sellerProductList.as?SellerID=SAMSUNG_SELLER_ID", samsung, samsung);
        String slideMe = "http://slideme.org/app/" + GAME;
        assertLink(AppMarket.SLIDE_ME, true, "sam://search?q=pub:alphastudio", "sam://details?id=" + GAME, slideMe);
        assertLink(AppMarket.SLIDE_ME, false, "http://slideme.org/user/alphastudio", slideMe, slideMe);
        assertLink(AppMarket.APTOIDE, true, "market://search?q=pub:AlphaStudio", play, play);
        assertLink(AppMarket.APTOIDE, false, "https://alphastudio.example", play, play);
    }

    @Test
    public void errorNamesFollowThePlatform() {
        // Codes map to names per platform; a code with no name falls back to ERROR_CODE followed
        // by the number.
        assertEquals("INTERNAL_ERROR", ConstantKt.getFailedToLoadError(0, "Android"));
        assertEquals("NO_FILL", ConstantKt.getFailedToLoadError(3, "Android"));
        assertEquals("ERROR_CODE 7", ConstantKt.getFailedToLoadError(7, "Android"));
        assertEquals("invalidRequest", ConstantKt.getFailedToLoadError(0, "iOS"));
        assertEquals("rewardedAdAlreadyUsed", ConstantKt.getFailedToLoadError(14, "iOS"));
        assertEquals("ERROR_CODE 15 ", ConstantKt.getFailedToLoadError(15, "iOS"));
        // The platform match is case-sensitive: lowercase android gets the not-specified text
        // rather than an Android name.
        assertEquals("Platform not specified", ConstantKt.getFailedToLoadError(0, "android"));
        // Show errors take no platform argument, so one table serves both.
        assertEquals("AD_REUSED", ConstantKt.getFailedToShowError(1));
        assertEquals("ERROR_CODE 4", ConstantKt.getFailedToShowError(4));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void liveTestCountsAsLive() {
        // Every status except TEST must count as live, and the three live checks must agree status
        // by status.
        for (AdStatus adStatus : AdStatus.values()) {
            boolean live = adStatus != AdStatus.TEST;
            assertEquals(live, ConstantKt.useProdAdUnit(adStatus));
            assertEquals(live, ConstantKt.isLive(adStatus));
            assertEquals(live, Constant.Companion.isLive(adStatus));
        }
    }

    @Test
    public void testDevicesArePerPlatform() {
        assertEquals(15, ConstantKt.getTestID("Android").length);
        assertEquals("62c8f092f2621d633fc0ee66d6033111", ConstantKt.getTestID("iOS")[0]);
        // An unknown platform yields an empty array, not null.
        assertArrayEquals(new String[0], ConstantKt.getTestID("web"));
    }

    @Test
    public void consentFormShowsUnlessToldNotTo() {
        assertTrue(ConsentDisplayStatus.CHECK_CONSENT.canDisplayConsentForm());
        assertTrue(ConsentDisplayStatus.SHOW_CONSENT.canDisplayConsentForm());
        // Only DO_NOT_SHOW stops the form.
        assertFalse(ConsentDisplayStatus.DO_NOT_SHOW.canDisplayConsentForm());
    }
}
