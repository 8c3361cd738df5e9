/*
 * Shows the welcome screen after sign-up. The text is built from the stored nickname and login id,
 * with one of two templates chosen by TidManager.isTid(). The start button logs an event and sends
 * the finish broadcast. It then opens HomeActivity, carrying the bundle that intentOf attached.
 */
package com.skt.sh.ui.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Html
import com.skt.sh.R
import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.ActivitySignUpCompletedGuideBinding
import com.skt.sh.util.GaLogger
import com.skt.sh.util.TidManager
import com.skt.sh.util.Preferences

class SignUpCompletedGuideActivity : BaseActivity() {

    override val screenId: ScreenId = ScreenId.JO1_2_9_1

    companion object {
        const val EXTRA_BUNDLES = "extra_bundles"

        /**
         * Stores the optional bundle under EXTRA_BUNDLES. With the default null, nothing is later
         * copied into the home intent.
         */
        fun intentOf(context: Context, fcmPayloadBundles: Bundle? = null): Intent =
            Intent(context, SignUpCompletedGuideActivity::class.java).also {
                it.putExtra(EXTRA_BUNDLES, fcmPayloadBundles)
            }
    }

    /**
     * The back key is swallowed, so the start button is the way forward from this screen.
     */
    override fun onBackPressed() {
        /* NOP */
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivitySignUpCompletedGuideBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_sign_up_completed_guide)

        // Custom Toolbar
        setSupportActionBar(binding.toolbarLayout.toolbar)
        // The non-null assertion relies on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)

        val userNickname = Preferences.getUserNickName()
        val accountId = Preferences.getLoginId()
        val isTid = TidManager.isTid()

        // Both templates take the nickname then the login id as arguments. Html.fromHtml renders
        // any markup in the resulting string.
        binding.body.text = Html.fromHtml(
            if (isTid) {
                getString(R.string.welcome_for_joining_tid_user, userNickname, accountId)
            } else {
                getString(R.string.welcome_for_joining_smarthome_user, userNickname, accountId)
            }
        )

        binding.startButton.setOnClickListener {
            GaLogger.sendEvent("StartBtn")
            // Sent before HomeActivity starts, so receivers of this action can react first.
            sendBroadcast(Intent("com.skt.sh.ACTION_FINISH"))
            val homeIntent = Intent(this@SignUpCompletedGuideActivity, HomeActivity::class.java)
            // The payload bundle is optional; when present, all its entries become extras of the
            // home intent.
            this@SignUpCompletedGuideActivity.intent.getBundleExtra(EXTRA_BUNDLES)?.let {
                homeIntent.putExtras(it)
            }
            startActivity(homeIntent)
        }

        GaLogger.sendScreenName("SuccessConfirm")
    }
}
