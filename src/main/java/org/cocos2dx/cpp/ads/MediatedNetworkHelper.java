/*
 * Passes the user's consent choice and age to each mediation network's SDK, and forwards activity
 * resume and pause to IronSource. setConsent fans out to one helper per network, each taking the
 * same three arguments. AdMobHelper calls onResume, onPause and addTestDevice.
 */
package org.cocos2dx.cpp.ads;

import android.app.Activity;

import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.unity3d.ads.metadata.MetaData;

import org.cocos2dx.cpp.Constants;

public class MediatedNetworkHelper {

    /**
     * Each network helper reads only its own arguments, so adding a network means one more helper
     * and one more call here.
     */
    public static void setConsent(boolean hasConsent, int userAge, Activity activity) {
        setConsentFAN(hasConsent, userAge, activity);
        setConsentUnity(hasConsent, userAge, activity);
        setConsentAdColony(hasConsent, userAge, activity);
        setConsentIronSource(hasConsent, userAge, activity);
        setConsentVungle(hasConsent, userAge, activity);
        setConsentAppLovin(hasConsent, userAge, activity);
    }

    private static void setConsentFAN(boolean hasConsent, int userAge, Activity activity) {
    }

    private static void setConsentUnity(boolean hasConsent, int userAge, Activity activity) {
        // Consent is stored under the "gdpr.consent" key and is applied once commit() writes it.
        MetaData metaData = new MetaData(activity);
        metaData.set("gdpr.consent", hasConsent);
        metaData.commit();
    }

    private static void setConsentAdColony(boolean hasConsent, int userAge, Activity activity) {
        AdColonyAppOptions options = AdColonyMediationAdapter.getAppOptions();
        // Consent is sent as the string "1" or "0", and GDPR is marked as required whatever the
        // consent value.
        options.setGDPRConsentString(hasConsent ? "1" : "0");
        options.setGDPRRequired(true);
    }

    private static void setConsentVungle(boolean hasConsent, int userAge, Activity activity) {
    }

    private static void setConsentIronSource(boolean hasConsent, int userAge, Activity activity) {
        IronSource.setConsent(hasConsent);
    }

    private static void setConsentAppLovin(boolean hasConsent, int userAge, Activity activity) {
        AppLovinPrivacySettings.setHasUserConsent(hasConsent, activity);

        // Uses the same child threshold as AdMobHelper.initializeAds; this helper only ever sets
        // the age-restricted flag to true.
        if (userAge < Constants.MAX_AGE_FOR_CHILD) {
            AppLovinPrivacySettings.setIsAgeRestrictedUser(true, activity);
        }
    }

    public static void validateIntegration(Activity activity) {
        IntegrationHelper.validateIntegration(activity);
    }

    public static void addTestDevice(Activity activity) {
    }

    /**
     * Called from AdMobHelper.resume and pause, so IronSource follows the activity lifecycle along
     * with the banner.
     */
    public static void onResume(Activity activity) {
        IronSource.onResume(activity);
    }

    public static void onPause(Activity activity) {
        IronSource.onPause(activity);
    }
}
