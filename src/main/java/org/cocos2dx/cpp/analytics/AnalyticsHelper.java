/*
 * Sends game analytics to two backends at once: Flurry receives a String map and Firebase
 * Analytics receives a Bundle built from the same key/value pairs. The constructor gets the
 * Firebase instance and starts Flurry, so it has to run before any logging call. The level methods
 * bracket a Flurry timed event named "game_session": levelStarted opens it and levelEnded closes
 * it, so calls are expected in start-then-end order. Exceptions go to Flurry's error log and to
 * Crashlytics, and stack traces print only when AppData reports a non-live build.
 */
package org.cocos2dx.cpp.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.calrator.common.FA_EVENT;
import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.cpp.AppData;

public class AnalyticsHelper {

    /**
     * Obtained once in the constructor and reused by every event and level call.
     */
    final FirebaseAnalytics firebaseAnalytics;
    final Context context;

    public AnalyticsHelper(Context context) {

        this.context = context;

        firebaseAnalytics = FirebaseAnalytics.getInstance(context);


        // Initializing Flurry  ---------------------------------------------------------------------
        new FlurryAgent.Builder()
                .withLogLevel(Log.VERBOSE)
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .build(context, AnalyticsInfo.FLURRY.apiKey);

    }

    /**
     * The event name is the constant's name(), so FA_EVENT.LEVEL_START is sent as "LEVEL_START".
     */
    public void logEvent(FA_EVENT event, HashMap<String, String> map) {
        logEvent(event.name(), map);
    }

    /**
     * Flurry is handed the map as is, and Firebase gets a copy with every value stored as a
     * String; a null map throws when the entrySet loop is reached.
     */
    public void logEvent(String eventName, HashMap<String, String> map) {

        // Flurry
        FlurryAgent.logEvent(eventName, map);

        //Firebase
        Bundle params = new Bundle();
        // The loop body is the single putString call below, even with the blank lines between
        // them.
        for (Map.Entry<String, String> entry : map.entrySet())

            params.putString(entry.getKey(), entry.getValue());

        firebaseAnalytics.logEvent(eventName, params);
    }

    /**
     * Logs an ordinary event to both backends, exactly like logEvent(String, HashMap); nothing is
     * sent to Crashlytics here.
     */
    void logException(String eventName, HashMap<String, String> map) {

        // Flurry
        FlurryAgent.logEvent(eventName, map);

        //Firebase
        Bundle params = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet())

            params.putString(entry.getKey(), entry.getValue());

        firebaseAnalytics.logEvent(eventName, params);

    }

    /**
     * Flurry receives the exception message as the error id, which is null for exceptions without
     * a message. Crashlytics records the throwable as a non-fatal.
     */
    public void logException(Throwable e) {

        FlurryAgent.onError(e.getMessage(), "", e);
        FirebaseCrashlytics.getInstance().recordException(e);

        printException(e);
    }

    /**
     * Unlike the public overload, this one uses the event's name as the Flurry error id, attaches
     * the map to the error, and does not print the stack trace.
     */
    void logException(FA_EVENT event, HashMap<String, String> map, Throwable e) {

        FlurryAgent.onError(event.name(), "", e, map);

        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * The array is read as flat key,value pairs, so {"world","2","mode","hard"} yields two
     * parameters. With an odd length the loop is skipped, but both events are still sent with
     * empty parameters.
     */
    public void levelStarted(String[] keyValuePair) {

        HashMap<String , String> map = new HashMap<>();

        Bundle params = new Bundle();
        if (keyValuePair.length % 2 == 0) {
            for (int i = 0; i < keyValuePair.length; i += 2) {
                map.put(keyValuePair[i], keyValuePair[i + 1]);
                params.putString(keyValuePair[i], keyValuePair[i + 1]);
            }
        }

        // Flurry
        FlurryAgent.logEvent(FA_EVENT.LEVEL_START.name(), map);

        //Firebase
        firebaseAnalytics.logEvent("level_start", params);

        // Used to track timed events in Flurry
        FlurryAgent.logEvent("game_session", true);

    }

    /**
     * Firebase stores the level as an int, while Flurry stores it as decimal text because its map
     * holds only Strings; level 7 becomes putInt("Level", 7) and "Level" -> "7".
     */
    void levelStarted(int level) {

        Bundle params = new Bundle();

        params.putInt("Level", level);


        HashMap<String , String> map = new HashMap<>();
        map.put("Level", String.valueOf(level));

        // Flurry
        FlurryAgent.logEvent(FA_EVENT.LEVEL_START.name(), map);

        //Firebase
        firebaseAnalytics.logEvent("level_start", params);

        // Used to track timed events in Flurry
         FlurryAgent.logEvent("game_session", true);
    }


    /**
     * Mirrors levelStarted(String[]). An odd-length array still sends both end events with empty
     * parameters, and the timed session is always closed.
     */
    public void levelEnded(String[] keyValuePair) {

        HashMap<String , String> map = new HashMap<>();

        Bundle params = new Bundle();
        if (keyValuePair.length % 2 == 0) {
            for (int i = 0; i < keyValuePair.length; i += 2) {
                map.put(keyValuePair[i], keyValuePair[i + 1]);
                params.putString(keyValuePair[i], keyValuePair[i + 1]);
            }
        }

        // Flurry
        FlurryAgent.logEvent(FA_EVENT.LEVEL_END.name(), map);

        //Firebase
        firebaseAnalytics.logEvent("level_end", params);

        // Used to track timed events in Flurry
        FlurryAgent.endTimedEvent("game_session");
    }

    /**
     * Uses the same Level encoding as levelStarted(int): an int in the Bundle and a String in the
     * Flurry map.
     */
    void levelEnded(int level) {

        Bundle params = new Bundle();
        params.putInt("Level", level);

        HashMap<String , String> map = new HashMap<>();
        map.put("Level", String.valueOf(level));

        // Flurry
        FlurryAgent.logEvent(FA_EVENT.LEVEL_END.name(), map);

        //Firebase
        firebaseAnalytics.logEvent("level_end", params);

        // Used to track timed events in Flurry
        FlurryAgent.endTimedEvent("game_session");
    }

    /**
     * Takes flat key,value pairs, so {"score","120"} sends score=120. Unlike the level methods, an
     * odd length drops the event entirely and nothing reaches either backend.
     */
    public void logEvent(String event, String[] data) {

        if(data.length%2!=0)
            return;

        HashMap<String , String> map = new HashMap<>();

        Bundle params = new Bundle();
        for (int i = 0; i < data.length; i+=2) {
            map.put(data[i], data[i+1]);
            params.putString(data[i], data[i+1]);
        }

        // Flurry
        FlurryAgent.logEvent(event, map);

        //Firebase
        firebaseAnalytics.logEvent(event, params);
    }

    /**
     * Prints only when AppData.isLive() returns false.
     */
    void printException(Throwable e){
        if (!AppData.isLive())
            e.printStackTrace();
    }


}
