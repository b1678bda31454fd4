/*
 * Runs one session in a fixed order: app info, ad start-up, level events, every link and social
 * page, mail and a toast, then banner and interstitial calls. Each result, each started intent and
 * the latest toast is printed to standard output.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program as Android does, then calls PlatformService's entry points as the native game
 * does, and prints what the app did. Run it with the README's start command; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Sends everything written to android.util.Log to standard output, so analytics and ad SDK
        // lines print inline.
        ShadowLog.stream = System.out;
        // Steps through create, start and resume, so onCreate builds the helpers and onResume
        // clears inBackground.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().start().resume().get();

        System.out.println("getAppName: " + PlatformService.getAppName());
        System.out.println("getCurrentVersion: " + PlatformService.getCurrentVersion());
        PlatformService.initializeAds(25);
        PlatformService.levelStarted(1, 6, 10);
        PlatformService.levelEnded(1, 6, 10, 42);
        PlatformService.share();
        PlatformService.rate();
        PlatformService.moreGames();
        for (int i = 0; i < AppData.developerInfo.getSocialList().size(); i++) {
            PlatformService.openSocialPage(i);
        }
        PlatformService.openMailClient(AppData.developerInfo.getSupportEmail(), "Send mail...");
        PlatformService.toast("Hello from the game");
        // Lets queued work such as the toast and ad start-up finish before results are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> started = new ArrayList<>();
        // Popping until null drains every recorded start; putting each at the front makes the
        // printed order the reverse of the pop order.
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null;
             intent = shadowOf(activity).getNextStartedActivity()) {
            started.add(0, intent);
        }
        for (Intent intent : started) {
            // Chooser intents carry the wrapped intent in EXTRA_INTENT; for plain view intents
            // this is null and only action and data print.
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("started: " + intent.getAction() + " " + intent.getDataString()
                    + (inner == null ? "" : " around " + inner.getAction() + " " + inner.getType() + " " + inner.getExtras()));
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        PlatformService.showAd(false, true);
        System.out.println("isInterstitialReady: " + PlatformService.isInterstitialReady());
        System.out.println("showOrLoadInterstitial: " + PlatformService.showOrLoadInterstitial());
        System.out.println("isVideoAvailable: " + PlatformService.isVideoAvailable(false));
        // The banner show request and interstitial calls settle only after this idle, so the
        // banner is read after it.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        System.out.println("banner: " + (banner.getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE"));
        System.out.println("InterstitialAd: " + Logged.lines("InterstitialAd"));
    }
}
