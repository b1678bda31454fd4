package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.cocos2dx.cpp.ads.AdMobHelper;
import org.cocos2dx.cpp.analytics.AnalyticsHelper;

/**
 * The activity the host launches. It creates the helpers and hands them to PlatformService, whose
 * static entry points the native game calls.
 */
public class AppActivity extends Activity {

    /**
     * False while this activity is resumed; push messages are shown only then.
     */
    public static boolean inBackground;

    AdMobHelper adMobHelper;
    private PlatformService platformService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper analyticsHelper = new AnalyticsHelper(this);
        // AppInfo sets the build's ad status, which AdMobHelper reads to pick the ad units.
        AppInfo appInfo = new AppInfo(this, analyticsHelper);
        adMobHelper = new AdMobHelper(this, analyticsHelper);

        FrameLayout frameLayout = new FrameLayout(this);
        setContentView(frameLayout);
        adMobHelper.embedView(frameLayout);

        platformService = new PlatformService(appInfo, adMobHelper, analyticsHelper);
    }

    @Override
    protected void onResume() {
        super.onResume();
        inBackground = false;
        platformService.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        inBackground = true;
        platformService.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adMobHelper.destroy();
    }
}
