package com.skt.sh.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.skt.sh.R
import com.skt.sh.util.CommonUtils

/**
 * Trampoline that only records the link and routes on; it shows no content of its own.
 */
class UriSchemeLauncher : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login_hiding)

        this.sendBroadcast(Intent("com.skt.sh.ACTION_IGNORE_SSO_VALIDATE"))

        // remember the link target for later navigation
        LandingLocation.set(intent.data)

        if (CommonUtils.isHomeActivityLaunched(this)) {
            // home activity is already running
            this.sendBroadcast(Intent("com.skt.sh.ACTION_GO_HOME"))
        } else {
            // launch intro activity only
            CommonUtils.startIntroActivity(this.applicationContext)
        }

        // Finishes right away so this launcher does not stay in the back stack.
        finish()
    }

}
