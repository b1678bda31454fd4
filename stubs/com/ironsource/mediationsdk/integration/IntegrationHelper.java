// Stand-in for the IronSource SDK's IntegrationHelper: the call is written to the log.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    private static final String TAG = "IntegrationHelper";

    public static void validateIntegration(Activity activity) {
        Log.i(TAG, "validateIntegration " + activity.getLocalClassName());
    }
}
