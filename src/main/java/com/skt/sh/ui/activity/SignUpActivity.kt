/*
 * Runs the sign-up screen. The launch intent decides whether the view model is flagged for the
 * login-token flow, and the layout's editors are bound to the matching editors in the view model.
 * Pressing back asks for confirmation and, on yes, finishes the activity shortly afterward.
 * Activity results are handed to the view model.
 */
package com.skt.sh.ui.activity

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Handler
import com.skt.sh.R
import com.skt.sh.databinding.ActivitySignUpBinding
import com.skt.sh.ui.viewmodel.SignUpViewModel
import com.skt.sh.ui.viewmodel.bind

class SignUpActivity : BaseViewModelActivity() {

    private val handler = Handler()
    private var runnable: Runnable? = null

    /**
     * Keeps the exact value "get_login_token" only when the "app_call_reason" extra equals it; a
     * missing or different extra gives an empty string. Because it is lazy, the intent is read on
     * first use.
     */
    private val loginTokenFlag by lazy {
        if (intent.getStringExtra("app_call_reason") == "get_login_token") "get_login_token"
        else ""
    }

    /**
     * Created on first access, which in onCreate happens at the binding assignment.
     * isGetLoginToken is set before any editor is bound, so the view model sees the flag from the
     * start.
     */
    private val viewModel by lazy {
        obtainViewModel(
            SignUpViewModel::class.java
        ).also {
            it.isGetLoginToken = loginTokenFlag == "get_login_token"
        }
    }

    /**
     * Posts finish() 100 ms later rather than calling it directly. The runnable is kept in a field
     * so onDestroy can remove it if the activity dies first.
     */
    private fun cancelRegisterMember() {
        runnable = Runnable {
            finish()
        }
        handler.postDelayed(runnable!!, 100)
    }

    /**
     * 모든 관련 컴포넌트를 초기화/생성
     */
    private fun setupViews(binding: ActivitySignUpBinding) {
        setSupportActionBar(binding.toolbarLayout.toolbar)

        // Each bind passes this activity as owner, pairing one layout editor with the editor
        // object at the matching path in the view model.
        binding.nicknameInputLayout.nicknameEditor.bind(this, viewModel.nicknameInputViewModel.editor)
        binding.accountInputLayout.idLayout.idEditor.bind(this, viewModel.accountInputViewModel.idViewModel.idEditor)
        binding.accountInputLayout.passwordLayout.passwordEditor.bind(this, viewModel.accountInputViewModel.passwordViewModel.passwordEditor)
        binding.accountInputLayout.passwordLayout.passwordConfirmEditor.bind(this, viewModel.accountInputViewModel.passwordViewModel.passwordConfirmEditor)
        binding.smsAuthLayout.phoneNumberEditor.bind(this, viewModel.smsAuthViewModel.phoneNumberEditor)
        binding.smsAuthLayout.smsAuthNumberEditor.bind(this, viewModel.smsAuthViewModel.smsAuthNumberEditor)
    }

    override fun onBackPressed() {
        showCancelPopup()
    }

    private fun showCancelPopup() {
        val body = getString(R.string.reg_member_cancel)
        showMessagePopup(message = body,
            positiveTitle = R.string.yes,
            onPositive = {
                cancelRegisterMember()
            },
            negativeTitle = R.string.no
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The view model receives every result, with no filtering by requestCode here.
        viewModel.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivitySignUpBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_sign_up)
        binding.viewmodel = viewModel
        // Without a lifecycle owner, LiveData-backed expressions in the layout would not observe
        // changes.
        binding.lifecycleOwner = this

        setupViews(binding)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending delayed finish so it does not run after destruction.
        runnable?.let {
            handler.removeCallbacks(it)
        }
    }
}
