/*
 * Holds the Flurry API key that AnalyticsHelper passes to Flurry when it starts.
 */
package org.cocos2dx.cpp.analytics;

public enum AnalyticsInfo {

    FLURRY("YOUR_FLURRY_API_KEY");


    public final String apiKey;

    AnalyticsInfo(String apiKey) {
        this.apiKey = apiKey;
    }

}
