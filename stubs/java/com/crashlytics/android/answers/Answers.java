// Stand-in for com.crashlytics.android.answers.Answers (Fabric Answers, not served by any
// registry): records each custom event it is given to the log.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        // This stub only logs the event; real Answers uploads it to Fabric.
        Log.i(TAG, "Logged custom event: " + event);
    }
}
