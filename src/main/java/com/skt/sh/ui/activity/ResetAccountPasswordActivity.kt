/*
 * Shows a password-reset form whose two editors are bound to the view model's password editors.
 * The view model is created lazily when onCreate assigns it to the binding. At that moment the
 * cert token extra is copied into it and its commands start being observed.
 * ShowPasswordChangedPopup opens an alert, and its positive button sets RESULT_OK and finishes.
 */
package com.skt.sh.ui.activity

import android.app.Activity
import android.arch.lifecycle.Observer
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.skt.sh.R
import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.ActivityResetAccountPasswordBinding
import com.skt.sh.ui.viewmodel.Command
import com.skt.sh.ui.viewmodel.ResetAccountPasswordCommand
import com.skt.sh.ui.viewmodel.ResetAccountPasswordViewModel
import com.skt.sh.ui.viewmodel.bind

/**
 * 비밀번호 초기화
 *  1. 비밀번호 입력 페이지 [O]
 */
class ResetAccountPasswordActivity : BaseViewModelActivity() {
    companion object {
        /**
         * This extra key is required: the lazy view model setup throws if it is missing.
         */
        const val PARAM_CERT_TOKEN = "certToken"
    }

    /**
     * This always reports LO1_3_1. The popup changes the screen id separately, through
     * setFbScreen.
     */
    override val screenId: ScreenId get() {
        return resetScreenId
    }

    private val resetScreenId = ScreenId.LO1_3_1

    private val viewModel: ResetAccountPasswordViewModel by lazy {
        obtainViewModel(ResetAccountPasswordViewModel::class.java).apply {
            // The extra must be present: a missing one fails here. This runs once, on
            // first access of viewModel in onCreate, before the observer is registered.
            val token = intent.getStringExtra(PARAM_CERT_TOKEN)
            this.token = token!!
            command.observe(this@ResetAccountPasswordActivity, Observer<Command> {
                when (it) {
                    is ResetAccountPasswordCommand -> handleCommand(it)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ActivityResetAccountPasswordBinding = DataBindingUtil.setContentView(this, R.layout.activity_reset_account_password)
        // This first access runs the lazy block, which reads the token and registers the observer.
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this

        binding.passwordLayout.passwordEditor.bind(this, viewModel.passwordViewModel.passwordEditor)
        binding.passwordLayout.passwordConfirmEditor.bind(this, viewModel.passwordViewModel.passwordConfirmEditor)

        setSupportActionBar(binding.toolbarLayout.toolbar)
    }

    private fun handleCommand(command: ResetAccountPasswordCommand) {
        when (command) {
            ResetAccountPasswordCommand.ShowPasswordChangedPopup -> showPasswordChangedPopup()
        }
    }

    private fun showPasswordChangedPopup() {
        // The screen id is set before the alert appears.
        setFbScreen(ScreenId.LO1_3_1_1L)
        val message = getString(R.string.account_password_changed)
        // RESULT_OK is set only in this positive callback, so closing the screen any other way
        // leaves the default result.
        showAlertPopup(
            message = message,
            positive = {
                setResult(Activity.RESULT_OK)
                finish()
            }
        )
    }
}
