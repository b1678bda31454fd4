/*
 * Holds process-wide static settings that AppInfo overwrites at launch from build constants and
 * the device locale, so these starting values hold only until then. The helper methods compare the
 * current ad status or build environment, or look up a per-ad-type switch.
 */
package org.cocos2dx.cpp;

import com.calrator.common.AppMarket;
import com.calrator.common.BuildEnvironment;
import com.calrator.common.DeveloperInfo;
import com.calrator.common.ads.AdStatus;
import com.calrator.common.ads.AdType;

public class AppData {
    // Constant classes
    static final DeveloperInfo developerInfo = DeveloperInfo.FEW_ARGS;
    public static AppMarket storeID = AppMarket.PLAY_STORE;

    // App specific Values
    static boolean hasCheat = false;
    static String versionName = "";
    public static boolean isInEEURegion = false;
    public static AdStatus adStatus = AdStatus.TEST;
    public static BuildEnvironment buildEnv = BuildEnvironment.TEST;
    /**
     * Read by AdType ordinal, so the entries must follow the enum order; an ordinal of 5 or more
     * makes isAdEnabled throw ArrayIndexOutOfBoundsException.
     */
    static boolean[] IS_AD_ENABLED = {true, true, false, false, false};

    public static String appName = "DOTS";

    //Device Specific Values
    static String locale = "en_US";
    static String deviceOSVersion = "1.0";
    static String countryCode = "US";
    static String language = "en";

    public static boolean isLive() {
        return adStatus == AdStatus.LIVE;
    }

    public static boolean isProdBuild() {
        return buildEnv == BuildEnvironment.PROD;
    }

    public static boolean isStageBuild() {
        return adStatus == AdStatus.LIVE_TEST;
    }

    public static boolean isAdEnabled(AdType type) {
        return IS_AD_ENABLED[type.ordinal()];
    }
}
