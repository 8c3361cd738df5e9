/*
 * Runs a dormant-account recovery screen. It first shows DormantAccountGuideFragment over the
 * content while the bound layout stays hidden, and reveals the layout when the view model emits
 * ShowSignUp. The user id from the launching intent reaches the view model through
 * RecoverDormantAccountFactory. Back opens a cancel popup; confirming clears stored user data and,
 * 100 ms later, opens IntroGuideActivity and finishes. An OK login result leads to
 * ChangeTidGuideActivity or, when TidManager.isTid() is true, to a finish broadcast and
 * HomeActivity.
 */
package com.skt.sh.ui.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.ActivityRecoverDormantAccountBinding
import com.skt.sh.ui.control.DormantAccountGuideFragment
import com.skt.sh.ui.viewmodel.Command
import com.skt.sh.ui.viewmodel.RecoverDormantAccountCommand
import com.skt.sh.ui.viewmodel.RecoverDormantAccountViewModel
import com.skt.sh.ui.viewmodel.bind
import com.skt.sh.util.AppInitializer
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.TidManager
import com.skt.sh.util.Preferences
import com.skt.sh.util.resetAppWidget

/**
 * 휴면
 *  탈퇴 계정 복구 신청 1. 신청 페이지 [O]
 */
class RecoverDormantAccountActivity : BaseViewModelActivity() {
    companion object {
        /**
         * The extra key must match the one read by userId, which fails if the extra is absent.
         */
        fun intentOf(context: Context, userId: String): Intent {
            val intent = Intent(context, RecoverDormantAccountActivity::class.java)
            intent.putExtra("result_user_id", userId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    /**
     * This is lazy, so it is created on first access in setupViews, and the command observer is
     * registered once, tied to this activity's lifecycle.
     */
    private val viewModel: RecoverDormantAccountViewModel by lazy {
        // Building the factory reads userId, so a missing extra throws here, during onCreate.
        obtainViewModel(RecoverDormantAccountViewModel::class.java, RecoverDormantAccountFactory(application, userId)).apply {
            command.observe(this@RecoverDormantAccountActivity, Observer<Command> {
                when (it) {
                    is RecoverDormantAccountCommand -> handleCommand(it)
                }
            })
        }
    }

    private lateinit var binding: ActivityRecoverDormantAccountBinding
    /**
     * getStringExtra gives null for a missing key, and !! then throws NullPointerException.
     */
    private val userId: String by lazy {  intent.getStringExtra("result_user_id")!! }

    private fun setupViews() {
        // The binding must be set before showDormantAccountGuide, which hides binding.root.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recover_dormant_account)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this@RecoverDormantAccountActivity

        setSupportActionBar(binding.toolbarLayout.toolbar)

        binding.nicknameInputLayout.nicknameEditor.bind(this, viewModel.nicknameInputViewModel.editor)

        binding.smsAuthLayout.phoneNumberEditor.bind(this, viewModel.smsAuthViewModel.phoneNumberEditor)
        binding.smsAuthLayout.smsAuthNumberEditor.bind(this, viewModel.smsAuthViewModel.smsAuthNumberEditor)

        showDormantAccountGuide()
    }

    /**
     * This is kept so that onDestroy can cancel the delayed navigation.
     */
    private var runnable: Runnable? = null
    private val handler = Handler()

    private fun handleCommand(command: RecoverDormantAccountCommand) {
        when (command) {
            RecoverDormantAccountCommand.ShowSignUp -> showSignUp()
        }
    }

    /**
     * The data is cleared at once, but navigation waits 100 ms on the handler.
     */
    private fun cancelRegisterMember() {
        clearLoginData()
        runnable = Runnable {
            goIntroGuide()
            finish()
        }
        handler.postDelayed(runnable!!, 100)
    }

    private fun clearLoginData() {
        Preferences.clearAllUserData()
        CommonUtils.clearNotification()
        AppInitializer.init(applicationContext, false)
    }

    private fun goIntroGuide() {
        // With CLEAR_TOP, if IntroGuideActivity is already in the task, the activities above it
        // are removed.
        startActivity(Intent(this, IntroGuideActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    private var dormantAccountGuide: DormantAccountGuideFragment? = null
    private fun showDormantAccountGuide() {
        // The layout stays hidden until showSignUp, while the fragment fills android.R.id.content.
        binding.root.visibility = View.GONE
        val dormantAccountGuideFragment = DormantAccountGuideFragment()
        supportFragmentManager.beginTransaction().also {
            it.add(android.R.id.content, dormantAccountGuideFragment)
        }.commit()

        // The reference is kept so that showSignUp can remove this exact fragment.
        dormantAccountGuide = dormantAccountGuideFragment

        setFbScreen(ScreenId.LO1_5)
    }

    private fun showSignUp() {
        // When no guide is held, only the visibility and screen id change.
        dormantAccountGuide?.run {
            supportFragmentManager.beginTransaction().also {
                it.remove(this)
            }.commit()
        }
        binding.root.visibility = View.VISIBLE

        setFbScreen(ScreenId.LO1_5_1)
    }

    private fun showCancelPopup() {
        // The negative button restores the LO1_5_1 screen id that was set when the form was shown.
        setFbScreen(ScreenId.LO1_5_1L)

        val messageResId = getString(R.string.rest_user_recovery_cancel_popup)

        showMessagePopup(
            message = messageResId,
            positiveTitle = R.string.yes,
            onPositive = { cancelRegisterMember() },
            negativeTitle = R.string.no,
            onNegative = { setFbScreen(ScreenId.LO1_5_1) }
        )
    }

    /**
     * super is never called, so back leaves this screen only through the popup's positive button.
     */
    override fun onBackPressed() {
        showCancelPopup()
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the activity is destroyed within the 100 ms, the pending runnable is dropped, so it
        // won't start IntroGuideActivity.
        runnable?.let { handler.removeCallbacks(it) }
    }

    private fun showChangeTidGuide(intent: Intent?) {
        val guideIntent = Intent(this, ChangeTidGuideActivity::class.java)
        // The result must carry an intent, or !! throws; a missing flag counts as false.
        guideIntent.putExtra("extra_b2b_out", intent!!.getBooleanExtra("extra_b2b_out", false))
        startActivity(guideIntent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only an OK result for REQUEST_ID_LOGIN is handled; all other results are ignored.
        if (requestCode == SmartHomeConstants.REQUEST_ID_LOGIN && resultCode == Activity.RESULT_OK) {
            if (!TidManager.isTid()) {
                showChangeTidGuide(intent)
            } else {
                // This activity does not finish itself here. The local intent hides the parameter
                // of the same name.
                sendBroadcast(Intent("com.skt.sh.ACTION_FINISH"))
                val intent = Intent(this, HomeActivity::class.java)
                startActivity(intent)
                resetAppWidget(this)
            }
        }
    }
}
