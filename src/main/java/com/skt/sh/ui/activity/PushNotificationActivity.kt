/*
 * Handles an opened push notification and finishes at once. When the "code" extra is a known
 * value, its extras are saved through LandingLocation. If the home activity is already running, a
 * broadcast routes it there. Otherwise the intro activity is started.
 */
package com.skt.sh.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.skt.sh.R
import com.skt.sh.util.CommonUtils

class PushNotificationActivity : Activity() {

    private fun getCode(intent: Intent): String? = intent.getStringExtra("code")

    /**
     * Returns true only when the "code" extra is one of the twelve listed values. A missing extra
     * gives false.
     */
    private fun getHasLandingLocation(intent: Intent): Boolean {
        val code = getCode(intent)
        val codeList = listOf(
            "device",
            "device_emergency",
            "location",
            "pay",
            "mode_offer",
            "pwd",
            "tracker",
            "monthReport",
            "inapp",
            "webView",
            "setting_quick_connect",
            "widgetDeviceMain"
        )

        return code != null && codeList.contains(code)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_login_hiding)
        // Sent on every launch, before any routing decision.
        sendBroadcast(Intent("com.skt.sh.ACTION_IGNORE_SSO_VALIDATE"))
        val context: Context = this
        if (getHasLandingLocation(intent)) {
            // Saved on both branches below. Only the "widgetDeviceMain" and "tracker" cases clear
            // it again.
            LandingLocation.set(intent.extras)
        }
        if (CommonUtils.isHomeActivityLaunched(context)) {
            val code = getCode(intent)

            // Those two codes forward all extras in their own broadcast and return early, so
            // ACTION_GO_HOME is skipped. Any other code, including null, falls through to it.
            when (code) {
                "widgetDeviceMain" -> {
                    LandingLocation.clear()

                    sendBroadcast(Intent("com.skt.sh.ACTION_DEVICE_MAIN").apply {
                        intent.extras?.let { putExtras(it) }
                    })

                    finish()
                    return
                }
                "tracker" -> {
                    LandingLocation.clear()
                    sendBroadcast(Intent("com.skt.sh.ACTION_TRACKER_DEVICE_MAIN").apply {
                        intent.extras?.let { putExtras(it) }
                    })
                    finish()
                    return
                }
            }

            sendBroadcast(Intent("com.skt.sh.ACTION_GO_HOME"))

        } else {
            // No extras are passed here, so only the saved LandingLocation carries the code
            // forward.
            CommonUtils.startIntroActivity(applicationContext)
        }
        finish()
    }
}
