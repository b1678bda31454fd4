/*
 * Checks what AppInfo does when PlatformService's link, share, social and mail entry points are
 * called: which intent is started, with which flags, and which analytics event is logged. Each
 * test first shapes the package manager, by installing packages and, through onlyOpens, naming the
 * intents that resolve, then launches the activity and pops the started intents from its shadow.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    private static final String GAME_PAGE = "https://play.google.com/store/apps/details?id=com.calrator.project02";
    private static final String PUBLISHER_PAGE = "https://play.google.com/store/apps/developer?id=AlphaStudio";
    /**
     * Flags expected on every rate and more-games intent.
     */
    private static final int LINK_FLAGS = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;

    private final Application application = RuntimeEnvironment.getApplication();
    private AppActivity activity;

    private void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Pops one recorded start from the activity's shadow; null when none was recorded.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent rate() {
        PlatformService.rate();
        return started();
    }

    private Intent moreGames() {
        PlatformService.moreGames();
        return started();
    }

    /**
     * Registers an enabled package under the given name, so lookups for it find it, such as the
     * store app or a social app.
     */
    private void install(String packageName) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.enabled = true;
        shadowOf(application.getPackageManager()).installPackage(packageInfo);
    }

    /** Only links that some activity takes open; the others throw ActivityNotFoundException. */
    private void onlyOpens(Intent... intents) {
        // With this on, a start whose intent matches no registered resolver throws instead of
        // being recorded; calling onlyOpens with no intents makes every start fail.
        shadowOf(application).checkActivities(true);
        for (Intent intent : intents) {
            ResolveInfo resolveInfo = new ResolveInfo();
            resolveInfo.activityInfo = new ActivityInfo();
            resolveInfo.activityInfo.packageName = "com.example.viewer";
            resolveInfo.activityInfo.name = "Viewer";
            shadowOf(application.getPackageManager()).addResolveInfoForIntent(intent, resolveInfo);
        }
    }

    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void shareOffersTheGameLinkThroughAChooser() {
        launch();
        PlatformService.share();

        // Share goes through a chooser wrapping a plain-text SEND, with the app name as subject
        // and the game page on the text's last line.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("DOTS", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + GAME_PAGE));
        assertEquals(List.of("SHARE_CLICKED {Platform=Android, URL=" + GAME_PAGE + "}"), Logged.event("SHARE_CLICKED"));
    }

    @Test
    public void rateAndMoreGamesOpenWebPagesWithoutThePlayStore() {
        // No store package is installed here, so both links are web pages.
        launch();
        Intent rate = rate();
        Intent moreGames = moreGames();

        assertEquals(GAME_PAGE, rate.getDataString());
        assertEquals(LINK_FLAGS, rate.getFlags());
        assertEquals(PUBLISHER_PAGE, moreGames.getDataString());
        assertEquals(LINK_FLAGS, moreGames.getFlags());
        assertEquals(List.of("RATE_GAME_CLICKED {Platform=Android, URL=" + GAME_PAGE + "}"), Logged.event("RATE_GAME_CLICKED"));
        assertEquals(List.of("MORE_GAMES_CLICKED {Platform=Android, URL=" + PUBLISHER_PAGE + "}"), Logged.event("MORE_GAMES_CLICKED"));
    }

    @Test
    public void rateAndMoreGamesOpenMarketLinksWithThePlayStore() {
        // Installing the store package switches both links to market scheme URIs.
        install("com.android.vending");
        launch();
        Intent rate = rate();
        Intent moreGames = moreGames();

        assertEquals("market://details?id=com.calrator.project02", rate.getDataString());
        assertEquals("market://search?q=pub:AlphaStudio", moreGames.getDataString());
        assertEquals(LINK_FLAGS, moreGames.getFlags());
    }

    @Test
    public void rateAndMoreGamesFallBackToWebPagesWhenNoActivityTakesTheLink() {
        install("com.android.vending");
        // The store is installed but only the web pages resolve, so starting the market link fails
        // and AppInfo falls back to the web page.
        onlyOpens(view(GAME_PAGE), view(PUBLISHER_PAGE));
        launch();
        Intent rate = rate();
        Intent moreGames = moreGames();

        assertEquals(GAME_PAGE, rate.getDataString());
        assertEquals(PUBLISHER_PAGE, moreGames.getDataString());
        // The fallback logs a separate event with an _E suffix carrying the failed market URL;
        // Logged.event matches the name plus a space, so these lines are not counted as the plain
        // click events.
        assertEquals(1, Logged.event("RATE_GAME_CLICKED_E").size());
        assertTrue(Logged.event("RATE_GAME_CLICKED_E").get(0).contains("URL=market://details?id=com.calrator.project02"));
        assertEquals(1, Logged.event("MORE_GAMES_CLICKED_E").size());
        assertTrue(Logged.event("MORE_GAMES_CLICKED_E").get(0).contains("URL=market://search?q=pub:AlphaStudio"));
    }

    @Test
    public void socialPagesOpenInTheirAppsWhenInstalled() {
        install("com.facebook.katana");
        install("com.twitter.android");
        install("com.instagram.android");
        // The Instagram intent is bound to its app's package, and the opened intent must keep that
        // package.
        Intent instagram = view("http://instagram.com/_u/alphastudio").setPackage("com.instagram.android");
        onlyOpens(view("fb://page/FACEBOOK_PAGE_ID"), view("twitter://user?user_id=TWITTER_USER_ID"), instagram);
        launch();

        // Indices 0, 1 and 2 pick Facebook, Twitter and Instagram, in the social list's order.
        PlatformService.openSocialPage(0);
        assertEquals("fb://page/FACEBOOK_PAGE_ID", started().getDataString());
        PlatformService.openSocialPage(1);
        assertEquals("twitter://user?user_id=TWITTER_USER_ID", started().getDataString());
        PlatformService.openSocialPage(2);
        Intent opened = started();
        assertEquals(instagram.getDataString(), opened.getDataString());
        assertEquals("com.instagram.android", opened.getPackage());
        assertEquals(List.of(
                "SOCIAL_PAGE_OPENED {platform=Android, social_app_launched=true, type=FACEBOOK}",
                "SOCIAL_PAGE_OPENED {platform=Android, social_app_launched=true, type=TWITTER}",
                "SOCIAL_PAGE_OPENED {platform=Android, social_app_launched=true, type=INSTAGRAM}"),
                Logged.event("SOCIAL_PAGE_OPENED"));
    }

    @Test
    public void socialPagesOpenOnTheWebWithoutTheirApps() {
        // No social app is installed, so each page opens on the web; only these web intents
        // resolve.
        onlyOpens(view("https://www.facebook.com/alphastudio"), view("https://twitter.com/alphastudio"),
                view("https://www.instagram.com/alphastudio"));
        launch();

        for (int i = 0; i < 3; i++) {
            PlatformService.openSocialPage(i);
            // The expected URL is read from the same developer info the app uses.
            assertEquals(AppData.developerInfo.getSocialList().get(i).getWebPageURL(), started().getDataString());
        }
        assertEquals(List.of(
                "SOCIAL_PAGE_OPENED {platform=Android, social_app_launched=false, type=FACEBOOK}",
                "SOCIAL_PAGE_OPENED {platform=Android, social_app_launched=false, type=TWITTER}",
                "SOCIAL_PAGE_OPENED {platform=Android, social_app_launched=false, type=INSTAGRAM}"),
                Logged.event("SOCIAL_PAGE_OPENED"));
    }

    @Test
    public void mailOpensAComposerForFeedback() {
        launch();
        // The mail intent is wrapped in a chooser; the recipient goes in as a one-element array
        // and the subject is the app name plus Feedback.
        PlatformService.openMailClient("support@alphastudio.example", "Send mail...");

        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@alphastudio.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("DOTS Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(List.of("MAIL_COMPOSER_OPENED {email=support@alphastudio.example, is_failed=false, platform=Android}"),
                Logged.event("MAIL_COMPOSER_OPENED"));
    }

    @Test
    public void mailWithoutAMailAppShowsAToast() {
        // Nothing resolves, so the composer cannot start.
        onlyOpens();
        launch();
        PlatformService.openMailClient("support@alphastudio.example", "Send mail...");
        // Idle first so any toast posted to the main looper is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(started());
        assertEquals("Your device doesn't support the composer sheet.", ShadowToast.getTextOfLatestToast());
        // A failed open is still logged, with is_failed set to true.
        assertEquals(List.of("MAIL_COMPOSER_OPENED {email=support@alphastudio.example, is_failed=true, platform=Android}"),
                Logged.event("MAIL_COMPOSER_OPENED"));
    }
}
