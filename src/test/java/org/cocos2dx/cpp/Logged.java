package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/**
 * Reads back what the app wrote to android.util.Log.
 */
final class Logged {

    /** The messages logged under tag, in order. */
    static List<String> lines(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The analytics lines of one event, "NAME {key=value, ...}". */
    static List<String> event(String name) {
        List<String> events = new ArrayList<>();
        for (String line : lines("FirebaseAnalytics")) {
            if (line.startsWith(name + " ")) {
                events.add(line);
            }
        }
        return events;
    }
}
