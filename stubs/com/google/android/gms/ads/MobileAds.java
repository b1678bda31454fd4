// Stand-in for Google Mobile Ads (not served by any registry here): keeps the request configuration
// and answers initialize() later on the main looper, as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onInitializationComplete(new InitializationStatus() {}));
    }

    /**
     * Answers a load on the main looper, never inside the call: an empty ad unit ID fails as an
     * invalid request, any other unit loads.
     */
    public static void answerLoad(String adUnitId, Runnable onLoaded, LoadCallback onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                onFailed.onFailed(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                        "Invalid request: missing ad unit ID", "com.google.android.gms.ads"));
            } else {
                onLoaded.run();
            }
        });
    }

    public interface LoadCallback {
        void onFailed(LoadAdError error);
    }
}
