/*
 * Sends analytics calls to Firebase Analytics and to ShNog, writing a debug log line through
 * AppLogger before each one. sendEvent reports to both, sendScreenEvent reports only to ShNog, and
 * setScreenName sets the Firebase current screen before passing the name to ShNog. @JvmStatic lets
 * Java call these methods directly on ShAnalytics. A null argument turns the call into a no-op
 * after the debug log.
 */
package com.skt.sh.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.skt.sh.util.AppLogger

object ShAnalytics {
    private const val TAG = "ShAnalytics"

    @JvmStatic
    fun sendEvent(context: Context?, event: AnalyticsEvent) {
        AppLogger.d(TAG, ">> sendEvent: event: $event")

        // A null context skips both the Firebase event and the ShNog event.
        if (context != null) {
            FirebaseAnalytics.getInstance(context).apply {
                val bundle = Bundle().apply {
                    putString("code", event.firebaseEvent)
                }
                // Every event goes to Firebase under the same name "sh_error", and only the "code"
                // parameter tells events apart.
                logEvent("sh_error", bundle)
            }

            ShNog.logEvent(event.code, event.desc, event.tag)
        }
    }

    @JvmStatic
    fun sendScreenEvent(screenName: String? = null, event: String = "") {
        AppLogger.d(TAG, ">> sendScreenEvent: screenName: $screenName, event: $event")

        // A null screenName sends nothing, and an omitted event is passed as an empty string.
        screenName?.run {
            ShNog.logScreen(this, event)
        }
    }

    @JvmStatic
    fun setScreenName(activity: Activity?, screenName: String? = null, screenClassOverride: String? = null) {
        AppLogger.d(TAG, ">> setScreenName: screenName: $screenName, screenClassOverride: $screenClassOverride")

        activity?.run {
            // Firebase receives screenName even when it is null, but ShNog is called only for a
            // non-null name.
            FirebaseAnalytics.getInstance(this).setCurrentScreen(this, screenName, screenClassOverride)
            screenName?.run {
                ShNog.logScreen(this)
            }
        }
    }
}
