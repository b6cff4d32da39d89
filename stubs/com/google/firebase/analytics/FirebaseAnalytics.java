// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): instead of
// sending events to Firebase, it logs each one (tag "FirebaseAnalytics") as
// "logEvent <name> <parameters as JSON>", while collection is enabled.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import java.util.TreeSet;

/**
 * The single instance keeps the collection flag only in memory, and events and parameters go
 * unchecked. Firebase keeps that setting across launches and drops events that break its name or
 * parameter limits.
 */
public class FirebaseAnalytics {
    public static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;

    /** Standard event names. */
    public static class Event {
        public static final String APP_OPEN = "app_open";
        public static final String LEVEL_UP = "level_up";
        public static final String SHARE = "share";
        public static final String SIGN_UP = "sign_up";
        public static final String TUTORIAL_COMPLETE = "tutorial_complete";
        public static final String UNLOCK_ACHIEVEMENT = "unlock_achievement";
    }

    /** Standard parameter names. */
    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String CURRENCY = "currency";
        public static final String LEVEL = "level";
        public static final String PRICE = "price";
        public static final String SIGN_UP_METHOD = "method";
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        if (!collectionEnabled) {
            return;
        }
        JSONObject json = new JSONObject();
        if (params != null) {
            for (String key : new TreeSet<String>(params.keySet())) {
                try {
                    json.put(key, params.get(key));
                } catch (Exception e) {
                    Log.w(TAG, "parameter " + key + " not logged", e);
                }
            }
        }
        Log.i(TAG, "logEvent " + name + " " + json);
    }
}
