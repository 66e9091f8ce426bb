/*
 * Stand-in for the Google Analytics v3 tracker, which no package registry here serves. Analytics
 * is not rebuilt: each hit, with the fields set on the tracker, is written to Logcat.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class EasyTracker {

    private static EasyTracker instance;

    private final Map<String, String> fields = new HashMap<String, String>();

    private EasyTracker() {
    }

    public static EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void activityStart(Activity activity) {
        Log.i("EasyTracker", "activityStart " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        Log.i("EasyTracker", "activityStop " + activity.getClass().getSimpleName());
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    /**
     * Merges the set fields under the hit and only logs them, where the Google Analytics tracker
     * dispatches the hit.
     */
    public void send(Map<String, String> hit) {
        Map<String, String> params = new HashMap<String, String>(fields);
        params.putAll(hit);
        Log.i("EasyTracker", "hit " + params);
    }
}
