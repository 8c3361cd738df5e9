/*
 * Runs a sign-up screen whose view model is built from two strings carried in the launching
 * intent: intentOf writes them, and the lazy properties read them back. The view model is created
 * on first use in onCreate, and its command stream is observed so the command handled here opens a
 * notice popup whose yes answer calls updateUserInfo. A back press opens a cancel popup.
 * Confirming it clears stored user data and notifications and reinitializes the app, then, after a
 * 100 ms post, opens the intro guide and finishes; onDestroy removes that post if it is still
 * pending.
 */
package com.skt.sh.ui.activity

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Handler
import com.skt.sh.R
import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.ActivitySignUpForTidUserBinding
import com.skt.sh.ui.viewmodel.SignUpForTidUserCommand
import com.skt.sh.ui.viewmodel.SignUpForTidUserViewModel
import com.skt.sh.ui.viewmodel.bind
import com.skt.sh.util.AppInitializer
import com.skt.sh.util.CommonUtils
import com.skt.sh.util.Preferences.clearAllUserData

class SignUpForTidUserActivity : BaseViewModelActivity() {

    companion object {
        const val EXTRA_MDN = "EXTRA_MDN"
        const val EXTRA_EMAIL = "EXTRA_EMAIL"

        /**
         * Either argument may be null; the receiving lazy properties then fall back to an empty
         * string.
         */
        fun intentOf(
            context: Context,
            mdn: String?,
            email: String?
        ): Intent = Intent(context, SignUpForTidUserActivity::class.java).apply {
            putExtra(EXTRA_MDN, mdn)
            putExtra(EXTRA_EMAIL, email)
        }
    }

    override val screenId: ScreenId = ScreenId.JO1_2

    private var signUpFinished = false

    private val mdn: String by lazy {
        // The fallback ensures the factory always receives a non-null String.
        intent.getStringExtra(EXTRA_MDN) ?: ""
    }

    private val email: String by lazy {
        intent.getStringExtra(EXTRA_EMAIL) ?: ""
    }

    /**
     * Built on first access, which is the binding.viewmodel assignment in onCreate, so the command
     * observer is attached once, tied to this activity's lifecycle.
     */
    private val viewModel: SignUpForTidUserViewModel by lazy {
        obtainViewModel(
            SignUpForTidUserViewModel::class.java,
            SignUpForTidUserFactory(application, mdn, email)
        ).apply {
            command.observe(this@SignUpForTidUserActivity, Observer {
                (it as? SignUpForTidUserCommand)?.also(::handleCommand)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ActivitySignUpForTidUserBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_sign_up_for_tid_user)
        binding.viewmodel = viewModel
        // Lets LiveData-backed binding expressions update with this activity's lifecycle.
        binding.lifecycleOwner = this
        setupViews(binding)

        // Shown on each onCreate call, since savedInstanceState is not checked.
        showGuidePopup()
    }

    private fun setupViews(binding: ActivitySignUpForTidUserBinding) {
        setSupportActionBar(binding.toolbarLayout.toolbar)

        binding.nicknameInputLayout.nicknameEditor.bind(this, viewModel.nicknameInputViewModel.editor)
        // The email and SMS editors are bound only when the view model's flags ask for them;
        // otherwise they stay unbound.
        if (viewModel.needsEmail) {
            binding.emailInputLayout.emailEditor.bind(this, viewModel.emailInputViewModel.emailEditor)
        }
        if (viewModel.needsSmsAuth) {
            binding.smsAuthLayout.phoneNumberEditor.bind(this, viewModel.smsAuthViewModel.phoneNumberEditor)
            binding.smsAuthLayout.smsAuthNumberEditor.bind(this, viewModel.smsAuthViewModel.smsAuthNumberEditor)
        }
    }

    private fun showGuidePopup() {
        // The screen id is switched while the guide popup is open, and the positive callback calls
        // setFbScreen() with no argument.
        setFbScreen(ScreenId.JO1_1L)
        showAlertPopup(
            title = R.string.tid_sign_up_guide_popup_title,
            message = getString(R.string.tid_sign_up_guide_popup_body),
            positive = { setFbScreen() }
        )
    }

    override fun onBackPressed() {
        // The default back handling is never invoked. While signUpFinished is false, the cancel
        // popup is shown instead; otherwise the press does nothing.
        if (!signUpFinished) {
            showCancelPopup()
        }
    }

    private fun showCancelPopup() {
        setFbScreen(ScreenId.JO1_2_7L)
        val message: String = getString(R.string.tid_register_agreement_cancel)
        showMessagePopup(
            message = message,
            positiveTitle = R.string.yes,
            onPositive = {
                cancelRegisterMember()
            },
            negativeTitle = R.string.no,
            onNegative = { setFbScreen() }
        )
    }

    private fun cancelRegisterMember() {
        // Login data is cleared at once, before the delayed navigation runs.
        clearLoginData()
        // The runnable is kept in a field so onDestroy can remove it if the activity is destroyed
        // within the delay.
        runnable = Runnable {
            goIntroGuide()
            finish()
        }
        handler.postDelayed(runnable!!, 100)
    }

    private var runnable: Runnable? = null
    /**
     * Handler() binds to the Looper of the thread that constructs the activity, so the runnable
     * runs on that thread.
     */
    private var handler: Handler = Handler()

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending navigation, so goIntroGuide and finish do not run after destruction.
        runnable?.apply {
            handler.removeCallbacks(this)
        }
    }

    private fun clearLoginData() {
        // The order is stored user data, then notifications, then AppInitializer.init with the
        // application context and false.
        clearAllUserData()

        // Push Notification 제거
        CommonUtils.clearNotification()

        AppInitializer.init(applicationContext, false)
    }

    private fun goIntroGuide() {
        val intent = Intent(this@SignUpForTidUserActivity, IntroGuideActivity::class.java)
        // If IntroGuideActivity is already in the task, the activities above it are cleared and
        // that instance is brought forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * Called by the command observer set up in the viewModel initializer.
     */
    internal fun handleCommand(command: SignUpForTidUserCommand) {
        when (command) {
            SignUpForTidUserCommand.ShowOptionalTermsAgreementNoticePopup -> {
                showOptionalTermsAgreementNoticePopup()
            }
        }
    }

    private fun showOptionalTermsAgreementNoticePopup() {
        setFbScreen(ScreenId.JO1_2_9L)
        // Only the yes answer triggers viewModel.updateUserInfo(); no only resets the screen id.
        showMessagePopup(
            message = getString(R.string.notice_optional_terms_agreement),
            positiveTitle = R.string.yes,
            onPositive = { viewModel.updateUserInfo() },
            negativeTitle = R.string.no,
            onNegative = { setFbScreen() }
        )
    }
}
