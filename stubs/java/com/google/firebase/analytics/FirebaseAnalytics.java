// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase; the served versions need
// androidx): records each event with its parameters, and each screen, to the log.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FA";
    private static volatile FirebaseAnalytics instance;

    private final String packageName;

    private FirebaseAnalytics(Context context) {
        packageName = context.getPackageName();
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) instance = new FirebaseAnalytics(context.getApplicationContext());
            }
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                if (text.length() > 0) text.append(", ");
                text.append(key).append('=').append(params.get(key));
            }
        }
        // The event is only logged; real Firebase also checks the name and uploads the event.
        Log.i(TAG, "Logging event (" + packageName + "): name=" + name + ", params={" + text + "}");
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        // Any thread works here; real Firebase ignores calls made off the main thread.
        String screenClass = screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName();
        Log.i(TAG, "Setting current screen to " + screenName + " (" + screenClass + ")");
    }
}
