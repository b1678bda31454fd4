// Stand-in for the AdColony SDK's app options: each setting is written to the log.
package com.adcolony.sdk;

import android.util.Log;

public class AdColonyAppOptions {
    private static final String TAG = "AdColonyAppOptions";

    public AdColonyAppOptions setGDPRConsentString(String consentString) {
        Log.i(TAG, "setGDPRConsentString " + consentString);
        return this;
    }

    public AdColonyAppOptions setGDPRRequired(boolean required) {
        Log.i(TAG, "setGDPRRequired " + required);
        return this;
    }
}
