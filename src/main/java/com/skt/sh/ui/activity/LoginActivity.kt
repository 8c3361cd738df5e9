/*
 * Login screen driven by LoginViewModel: the view model posts LoginCommand values on its command
 * LiveData, and handleCommand turns each one into navigation, an input reset, a popup or a
 * login-token request. Credentials are not checked here; requestLogin starts LoginHidingActivity
 * for a result, and every activity result is handed back to the view model. When the launching
 * intent's app_call_reason is get_login_token, the screen runs in token-only mode, and both the
 * view model and sign-up receive that mode. A one-shot layout listener measures the soft keypad
 * and stores its size for web pages.
 */
package com.skt.sh.ui.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Rect
import android.os.Bundle
import android.view.ViewTreeObserver
import com.skt.sh.R
import com.skt.sh.SmartHomeConstants
import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.ActivityLoginBinding
import com.skt.sh.ui.viewmodel.Command
import com.skt.sh.ui.viewmodel.LoginCommand
import com.skt.sh.ui.viewmodel.LoginViewModel
import com.skt.sh.ui.viewmodel.bind
import com.skt.sh.util.GaLogger
import com.skt.sh.util.LoginSession
import com.skt.sh.util.Preferences.getLoginId
import com.skt.sh.util.Preferences.getTidAccountYn
import com.skt.sh.util.Preferences.isTidChangeGuide
import com.skt.sh.util.Preferences.setTidChangeGuide
import com.skt.sh.util.Preferences.setWebSaveData
import org.json.JSONObject

class LoginActivity : BaseViewModelActivity() {

    override
    val screenId = ScreenId.LO1

    private lateinit var binding: ActivityLoginBinding

    /**
     * Built on first access, which happens in onCreate when it is assigned to the binding; it
     * receives the token-only flag before it starts observing commands, and only LoginCommand
     * values are dispatched while other Command types are dropped.
     */
    private val viewModel: LoginViewModel by lazy {
        obtainViewModel(LoginViewModel::class.java).apply {
            justNeedsLoginToken = this@LoginActivity.justNeedsLoginToken
            command.observe(this@LoginActivity, Observer<Command> {
                it?.run {
                    when (this) {
                        is LoginCommand -> handleCommand(this)
                    }
                }
            })
        }
    }

    private val appCallReason: String? by lazy {
        intent.getStringExtra("app_call_reason")
    }

    /**
     * True only for an exact match; a missing extra gives null and therefore false.
     */
    private val justNeedsLoginToken: Boolean by lazy {
        "get_login_token" == appCallReason
    }

    /**
     * Mode string forwarded to sign-up; it is empty outside token-only mode.
     */
    private val getLoginToken: String by lazy { if (justNeedsLoginToken) "get_login_token" else "" }

    /**
     * Kept as a single instance so that onGlobalLayout can remove the same listener that
     * setupViews registered.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayout() }

    override
    fun setEnteringTransitionEffect() {
        // nop
    }

    override
    fun setExitingTransitionEffect() {
        // nop
    }

    private
    fun goRegisterMember() {
        Intent(this, SignUpActivity::class.java)
                .also {
                    // In token-only mode sign-up runs for a result (REQUEST_ID_LOGIN_FOR_TOKEN) and returns
                    // early, so it is not started a second time.
                    if (justNeedsLoginToken) {
                        it.putExtra("app_call_reason", getLoginToken)
                        startActivityForResult(it, SmartHomeConstants.REQUEST_ID_LOGIN_FOR_TOKEN)
                        return
                    }
                    startActivity(it)
                }
    }

    private
    fun goSearchLoginId() {
        Intent(this, SmsCertificationActivity::class.java)
                .let { startActivity(it) }
    }

    private
    fun goSearchLoginPassword() {
        Intent(this, SearchLoginPasswordActivity::class.java)
                .let { startActivity(it) }
    }

    private fun guideTidChange(b2bOut: Boolean) {
        // The guide is skipped once it has been seen or when getTidAccountYn returns "Y"; the seen
        // flag is then set, so later logins skip it as well.
        if (isTidChangeGuide() || getTidAccountYn() == "Y") {
            setTidChangeGuide(true)
            goToHome(b2bOut)
        } else {
            Intent(this, ChangeTidGuideActivity::class.java).putExtra("extra_b2b_out", b2bOut)
                    .let { startActivity(it) }
        }
    }

    /**
     * GetLoginToken asserts that its data is non-null, so a null payload throws
     * NullPointerException here.
     */
    fun handleCommand(command: LoginCommand) {
        when (command) {
            LoginCommand.FindId -> goSearchLoginId()
            LoginCommand.FindPassword -> goSearchLoginPassword()
            LoginCommand.RegisterMember -> goRegisterMember()
            is LoginCommand.ResetInput -> resetInputState(command.requestFocusToEditor)
            is LoginCommand.RequestLogin -> requestLogin(command.id, command.password)
            is LoginCommand.PasswordCountErrorPopup -> showPasswordCountErrorPopup(command.message)
            is LoginCommand.GetLoginToken -> LoginSession.getLoginToken(this, command.data!!)
            is LoginCommand.RecoverDormantAccount -> recoverDormantAccount(command.userId)
            is LoginCommand.GuideTidChange -> guideTidChange(command.isB2bOut)
        }
    }

    // Once the keypad covers more than 30% of the screen, its size is saved for the web side
    private
    fun onGlobalLayout() {
        val rect = Rect()
                .apply { binding.rootLayout.rootView.getWindowVisibleDisplayFrame(this) }

        val FULL_HEIGHT = binding.rootLayout.rootView.rootView.height
        // Keypad height is the root height minus the visible frame height; for example, a full
        // height of 2000 and a visible frame of 0..1200 give 800, which is above 600 (30%) and is
        // saved, while a small gap stays under the threshold and is ignored.
        val KEYPAD_HEIGHT = FULL_HEIGHT - (rect.bottom - rect.top)

        KEYPAD_HEIGHT
                .takeIf { it > FULL_HEIGHT * 0.3 }
                ?.apply {
                    JSONObject()
                            .apply {
                                put("fullHeight", FULL_HEIGHT)
                                put("keypadHeight", KEYPAD_HEIGHT)
                            }.also {
                                setWebSaveData("setKeypad", it.toString())
                            }

                    // The listener is removed after the first save, so the size is stored at most
                    // once per activity instance.
                    binding.rootLayout
                            .viewTreeObserver
                            .removeOnGlobalLayoutListener(globalLayoutListener)
                }
    }

    private
    fun recoverDormantAccount(userId: String) {
        startActivity(RecoverDormantAccountActivity.intentOf(this, userId))
    }

    private
    fun requestLogin(id: String, password: String) {
        // The result comes back as REQUEST_ID_LOGIN and is handled by the view model.
        LoginHidingActivity
                .loginIntent(this, id, password, justNeedsLoginToken)
                .let { startActivityForResult(it, SmartHomeConstants.REQUEST_ID_LOGIN) }
    }

    private
    fun resetInputState(requestFocusToEditor: Boolean) {
        binding.run {
            idInput.setText("")
            passwordInput.setText("")

            // Both fields are cleared in either case; the keypad is hidden only when focus is not
            // requested.
            if (requestFocusToEditor) {
                idInput.requestFocus()
                return
            }

            hideKeypad()
        }
    }

    private
    fun setupActionBar() {
        binding.toolbarLayout.toolbar.run {
            setSupportActionBar(this)
        }
    }

    private
    fun setupViews() {
        binding.run {
            // The saved login id is written before bind connects the field to the view model's
            // editor.
            idInput.setText(getLoginId())
            rootLayout.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            idInput.bind(this@LoginActivity, viewModel.idEditor)
            passwordInput.bind(this@LoginActivity, viewModel.passwordEditor)
        }
    }

    private fun showPasswordCountErrorPopup(message: String) {
        GaLogger.sendScreenName("LoginPass5error")
        // Confirming the popup leads straight to the password search screen.
        showAlertPopup(title = -1,
                message = message,
                positive = {
                    GaLogger.sendEvent("ConfirmBtn")
                    goSearchLoginPassword()
                })
    }

    override
    /**
     * Results for both REQUEST_ID_LOGIN and REQUEST_ID_LOGIN_FOR_TOKEN are passed to the view model.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // No filtering happens here; the view model decides from requestCode and resultCode what
        // each result means.
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.handleActivityResult(requestCode, resultCode, data)
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupViews, which uses it; assigning viewmodel here also
        // triggers the lazy view model creation.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        binding.run {
            viewmodel = this@LoginActivity.viewModel
            lifecycleOwner = this@LoginActivity
        }

        setupActionBar()
        setupViews()
        GaLogger.sendScreenName("SHLogin")
    }

    override
    fun onPause() {
        // Hides the keypad before the activity leaves the foreground.
        hideKeypad()
        super.onPause()
    }
}
