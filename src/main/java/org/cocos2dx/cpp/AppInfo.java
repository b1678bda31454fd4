/*
 * Wraps the platform actions the game triggers (launch analytics, publisher and store pages,
 * sharing, social pages and feedback mail) around Android intents. The constructor resolves one
 * AppUrl set for the chosen store, noting whether the store app is installed, then writes launch
 * data into the shared AppData statics and logs a launch event. Each action logs an analytics
 * event and then starts an intent. When that fails, it logs the exception and an event whose name
 * ends in _E. The store and share actions then retry once with links built as if the store app
 * were absent, logging _E2 on a second failure.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.calrator.common.AppMarket;
import com.calrator.common.AppUrl;
import com.calrator.common.BuildEnvironment;
import com.calrator.common.ConstantKt;
import com.calrator.common.FA_EVENT;
import com.calrator.common.SocialID;
import com.calrator.common.ads.AdStatus;
import com.calrator.freeflowpath.BuildConfig;
import com.calrator.project02.R;

import java.util.HashMap;
import java.util.Locale;

import org.cocos2dx.cpp.analytics.AnalyticsHelper;

/**
 * 1. Telemetry
 * 2. moreGames()
 * 3. share()
 * 4. rate()
 * 5. isApplicationInstalledByPackageName()
 * 6. openSocialPage()
 * 7. openMailClient()
 */
class AppInfo {
    private static final String TAG = "AppInfo";

    private final Activity activity;
    /**
     * Copied from AppData.storeID at construction, so it keeps that value even after
     * launchTelemetry reassigns AppData.storeID from BuildConfig.
     */
    private final AppMarket storeID;
    /**
     * Links built once in the constructor; the fallback methods build their own local links
     * instead of replacing this one.
     */
    private final AppUrl appUrl;
    private final AnalyticsHelper analyticsHelper;

    AppInfo(Activity activity, AnalyticsHelper analyticsHelper) {
        storeID = AppData.storeID;
        this.activity = activity;
        this.analyticsHelper = analyticsHelper;
        // The install check logs through analyticsHelper, so that field must be assigned before
        // this line; the store app's package comes from the store enum, and the links are built
        // for this app's own package name.
        appUrl = ConstantKt.getLink(storeID, AppData.developerInfo, isApplicationInstalledByPackageName(storeID.getPackageName(), activity), activity.getPackageName());
        // Runs after appUrl is built, so appUrl reflects the AppData.storeID in place before
        // launchTelemetry replaces it.
        launchTelemetry();
    }

    /**
     * Add all related call on game launch
     */
    void launchTelemetry() {
        // Any failure while filling AppData, such as an out-of-range BuildConfig index below,
        // skips the remaining assignments and the normal event; the catch logs GAME_LAUNCHED_E
        // instead.
        try {
            // App specific Values
            AppData.deviceOSVersion = android.os.Build.VERSION.RELEASE;
            AppData.versionName = BuildConfig.VERSION_NAME;
            AppData.hasCheat = BuildConfig.QA_CHEATS;

            // Device Specific Values
            AppData.locale = Locale.getDefault().toString();
            AppData.countryCode = Locale.getDefault().getCountry();
            AppData.language = Locale.getDefault().getLanguage();

            // App Specific Values
            AppData.adStatus = AdStatus.values()[BuildConfig.AdType];
            AppData.storeID = AppMarket.values()[BuildConfig.AppMarket];
            AppData.buildEnv = BuildEnvironment.values()[BuildConfig.BuildEnv];
            AppData.appName = activity.getString(R.string.app_name);

            HashMap<String, String> map = new HashMap<>();
            // Reports the store captured in the constructor, not the AppData.storeID just assigned
            // above.
            map.put("Downloaded_From", storeID.name());
            map.put("QA_Cheats", String.valueOf(AppData.hasCheat));
            map.put("Version_Name", BuildConfig.VERSION_NAME);

            analyticsHelper.logEvent(FA_EVENT.GAME_LAUNCHED, map);

        } catch (Exception e) {
            analyticsHelper.logException(e);
            HashMap<String, String> map = new HashMap<>();
            map.put("Downloaded_From", storeID.name());
            map.put("QA_Cheats", String.valueOf(AppData.hasCheat));
            map.put("Version_Name", BuildConfig.VERSION_NAME);
            // getMessage() may return null, which HashMap accepts as a value.
            map.put("Exception", e.getMessage());
            analyticsHelper.logEvent(FA_EVENT.GAME_LAUNCHED.name() + "_E", map);
        }
    }

    /**
     * Only ActivityNotFoundException leads to the fallback; other exceptions propagate to the
     * caller.
     */
    void moreGames() {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("Platform", "Android");
            map.put("URL", appUrl.getPublisherURL());
            analyticsHelper.logEvent(FA_EVENT.MORE_GAMES_CLICKED, map);
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl.getPublisherURL()));
            // The combined flags from getFlag keep the opened page out of history and start it in
            // its own task.
            viewIntent.addFlags(getFlag());
            activity.startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            analyticsHelper.logException(e);
            HashMap<String, String> map = new HashMap<>();
            map.put("Platform", "Android");
            map.put("URL", appUrl.getPublisherURL());
            map.put("Exception", e.getMessage());
            analyticsHelper.logEvent(FA_EVENT.MORE_GAMES_CLICKED.name() + "_E", map);
            openMoreGamesFallback();
        }
    }

    /**
     * Rebuilds the links with the installed flag forced to false and opens the publisher link from
     * them. When no activity can handle the intent, nothing is started and nothing is logged.
     */
    private void openMoreGamesFallback() {
        AppUrl appUrl = ConstantKt.getLink(storeID, AppData.developerInfo, false, activity.getPackageName());
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl.getPublisherURL()));
        // resolveActivity returns null when no installed app can handle the link, and the attempt
        // is then skipped silently.
        if (viewIntent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                activity.startActivity(viewIntent);
            } catch (ActivityNotFoundException e) {
                analyticsHelper.logException(e);
                HashMap<String, String> map = new HashMap<>();
                map.put("Platform", "Android");
                map.put("URL", appUrl.getPublisherURL());
                map.put("Exception", e.getMessage());
                analyticsHelper.logEvent(FA_EVENT.MORE_GAMES_CLICKED.name() + "_E2", map);
            }
        }
    }

    /**
     * Plain-text send intent whose subject is the app name and whose body is the share text
     * followed by the link on a new line.
     */
    private Intent getShareIntent(String appURL) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, ConstantKt.SHARE_TEXT + "\n" + appURL);
        return sharingIntent;
    }

    /**
     * Unlike moreGames and rate, any Exception here, not only ActivityNotFoundException, leads to
     * the fallback.
     */
    void share() {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("Platform", "Android");
            map.put("URL", appUrl.getShareURL());
            analyticsHelper.logEvent(FA_EVENT.SHARE_CLICKED, map);
            Intent shareIntent = getShareIntent(appUrl.getShareURL());
            activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (Exception e) {
            analyticsHelper.logException(e);
            HashMap<String, String> map = new HashMap<>();
            map.put("Platform", "Android");
            map.put("URL", appUrl.getShareURL());
            map.put("Exception", e.getMessage());
            analyticsHelper.logEvent(FA_EVENT.SHARE_CLICKED + "_E", map);
            openShareFallback();
        }
    }

    /**
     * Follows the same pattern as openMoreGamesFallback, applied to the share link and the
     * chooser.
     */
    private void openShareFallback() {
        AppUrl appUrl = ConstantKt.getLink(storeID, AppData.developerInfo, false, activity.getPackageName());
        Intent shareIntent = getShareIntent(appUrl.getShareURL());
        if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
            } catch (ActivityNotFoundException e) {
                analyticsHelper.logException(e);
                HashMap<String, String> map = new HashMap<>();
                map.put("Platform", "Android");
                map.put("URL", appUrl.getShareURL());
                map.put("Exception2", e.getMessage());
                analyticsHelper.logEvent(FA_EVENT.SHARE_CLICKED + "_E2", map);
            }
        }
    }

    /**
     * NO_HISTORY keeps the opened activity off the back stack once the user leaves it;
     * NEW_DOCUMENT with MULTIPLE_TASK starts a new task on every call instead of reusing an
     * existing one.
     */
    private int getFlag() {
        return Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
    }

    /**
     * Opens the game's own store link from appUrl; the fallback rebuilds that link with the
     * installed flag forced to false.
     */
    void rate() {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("Platform", "Android");
            map.put("URL", appUrl.getGameURL());
            analyticsHelper.logEvent(FA_EVENT.RATE_GAME_CLICKED, map);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl.getGameURL()));
            intent.addFlags(getFlag());
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            analyticsHelper.logException(e);
            HashMap<String, String> map = new HashMap<>();
            map.put("Platform", "Android");
            map.put("URL", appUrl.getGameURL());
            map.put("Exception", e.getMessage());
            analyticsHelper.logEvent(FA_EVENT.RATE_GAME_CLICKED.name() + "_E", map);
            openRateFallback();
        }
    }

    private void openRateFallback() {
        AppUrl appUrl = ConstantKt.getLink(storeID, AppData.developerInfo, false, activity.getPackageName());
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl.getGameURL()));
        if (viewIntent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                activity.startActivity(viewIntent);
            } catch (ActivityNotFoundException e) {
                analyticsHelper.logException(e);
                HashMap<String, String> map = new HashMap<>();
                map.put("Platform", "Android");
                map.put("URL", appUrl.getGameURL());
                map.put("Exception", e.getMessage());
                analyticsHelper.logEvent(FA_EVENT.RATE_GAME_CLICKED.name() + "_E2", map);
            }
        }
    }

    /**
     * A missing package is reported as an APP_NOT_FOUND_E event as well as an exception, then
     * returns false.
     */
    private boolean isApplicationInstalledByPackageName(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only whether the lookup throws matters; the returned PackageInfo and the activity
            // details requested by GET_ACTIVITIES are discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            analyticsHelper.logException(e);
            HashMap<String, String> map = new HashMap<>();
            map.put(ConstantKt.APPLICATION_PACKAGE, packageName);
            analyticsHelper.logEvent(FA_EVENT.APP_NOT_FOUND.name() + "_E", map);
            return false;
        }
    }

    /**
     * Tries the network's own app first and falls back to its web page. isFailed records only that
     * the app attempt failed, even when the web fallback then succeeds. A failed web fallback is
     * logged as an exception but does not change the event. Unhandled types leave isFailed false,
     * so their event reports social_app_launched as true.
     */
    void openSocialPage(SocialID socialPage) {
        boolean isFailed = false;
        switch (socialPage.getType()) {
            case FACEBOOK:
                try {
                    Intent intent;
                    final String appID = "com.facebook.katana";
                    // getApplicationInfo throws NameNotFoundException when Facebook is not
                    // installed, which lands in the catch; an installed but disabled app gets the
                    // web URL directly.
                    if (activity.getPackageManager().getApplicationInfo(appID, 0).enabled) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("fb://page/" + socialPage.getId()));
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(socialPage.getWebPageURL()));
                    }
                    activity.startActivity(intent);
                } catch (Exception e) {
                    isFailed = true;
                    if (!AppData.isLive()) {
                        // Stack traces are printed only when the ad status is not live.
                        e.printStackTrace();
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(socialPage.getWebPageURL()));
                        activity.startActivity(intent);
                    } catch (Exception e1) {
                        analyticsHelper.logException(e1);
                    }
                }
                break;
            case TWITTER:
                try {
                    String appID = "com.twitter.android";
                    // Throws when the Twitter app is not installed
                    activity.getPackageManager().getPackageInfo(appID, 0);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + socialPage.getId()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    isFailed = true;
                    if (!AppData.isLive()) {
                        e.printStackTrace();
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(socialPage.getWebPageURL()));
                        activity.startActivity(intent);
                    } catch (Exception e1) {
                        analyticsHelper.logException(e1);
                    }
                }
                break;
            case INSTAGRAM:
                try {
                    // setPackage restricts this link to the Instagram app, so without that app
                    // startActivity throws ActivityNotFoundException and the catch opens the web
                    // page instead.
                    String name = "http://instagram.com/_u/" + socialPage.getUsername();
                    Uri uri = Uri.parse(name);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.instagram.android");

                    activity.startActivity(intent);
                } catch (Exception e) {
                    isFailed = true;
                    if (!AppData.isLive()) {
                        e.printStackTrace();
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(socialPage.getWebPageURL()));
                        activity.startActivity(intent);
                    } catch (Exception e1) {
                        analyticsHelper.logException(e1);
                    }
                }
                break;
            default:
                debugLog(socialPage.getType() + " Not handled");
                break;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("platform", "Android");
        map.put("type", socialPage.getType().name());
        map.put("social_app_launched", String.valueOf(!isFailed));
        analyticsHelper.logEvent(FA_EVENT.SOCIAL_PAGE_OPENED, map);
    }

    /**
     * Offers a chooser of handlers for the message/rfc822 type, with the address passed in
     * EXTRA_EMAIL as a one-element array. MAIL_COMPOSER_OPENED is logged on both paths, with
     * is_failed true only when no handler exists.
     */
    void openMailClient(String emailId) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, AppData.appName + " Feedback");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi Team,\n\n");
        boolean isFailed = false;
        try {
            activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            analyticsHelper.logException(ex);
            // runOnUiThread creates and shows the Toast on the UI thread, whichever thread called
            // this method.
            activity.runOnUiThread(() ->
                    Toast.makeText(activity, "Your device doesn't support the composer sheet.", Toast.LENGTH_SHORT).show());
            isFailed = true;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("platform", "Android");
        map.put("email", emailId);
        map.put("is_failed", String.valueOf(isFailed));
        analyticsHelper.logEvent(FA_EVENT.MAIL_COMPOSER_OPENED, map);
    }

    /**
     * Writes nothing while AppData reports a live ad status.
     */
    private void debugLog(String msg) {
        if (!AppData.isLive()) {
            Log.d(TAG, msg);
        }
    }
}
