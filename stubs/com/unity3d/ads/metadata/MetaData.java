// Stand-in for Unity Ads' MetaData: collects the values and writes them to the log on commit.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.util.Log;

import java.util.TreeMap;

public class MetaData {
    private static final String TAG = "MetaData";

    private final TreeMap<String, Object> values = new TreeMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    public void commit() {
        Log.i(TAG, "commit " + values);
    }
}
