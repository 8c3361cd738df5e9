/*
 * Hosts the password search screen. onCreate binds the layout and pairs each input field with an
 * editor from one of the view model's sub view models: one group for SMS authentication and one
 * for user info. Results from launched activities pass straight to the view model. The analytics
 * screen reported follows bySmsAuth.
 */
package com.skt.sh.ui.activity

import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle

import com.skt.sh.R
import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.ActivitySearchLoginPasswordBinding
import com.skt.sh.ui.viewmodel.SearchLoginPasswordViewModel
import com.skt.sh.ui.viewmodel.bind

class SearchLoginPasswordActivity : BaseViewModelActivity() {
    /**
     * Created on first access through obtainViewModel, so every field binding and the result
     * handler share one instance.
     */
    private val viewModel by lazy {
        obtainViewModel(SearchLoginPasswordViewModel::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request and result codes reach the view model, and the returned Intent is not
        // passed on.
        viewModel.handleActivityResult(requestCode, resultCode)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ActivitySearchLoginPasswordBinding = DataBindingUtil.setContentView(this,
                R.layout.activity_search_login_password)

        setSupportActionBar(binding.toolbarLayout.toolbar)

        binding.viewmodel = viewModel
        binding.lifecycleOwner = this

        // Each bind call links a layout editor to the matching view model editor, with this
        // activity as lifecycle owner; the SMS-auth and user-info layouts are bound to different
        // sub view models.
        binding.smsAuthIdLayout.idEditor.bind(this, viewModel.smsAuthIdViewModel.editor)

        binding.smsAuthLayout.phoneNumberEditor.bind(this, viewModel.smsAuthAuthViewModel.phoneNumberEditor)
        binding.smsAuthLayout.smsAuthNumberEditor.bind(this, viewModel.smsAuthAuthViewModel.smsAuthNumberEditor)

        binding.userInfoIdLayout.idEditor.bind(this, viewModel.userInfoIdViewModel.editor)
        binding.userInfoNicknameLayout.nicknameEditor.bind(this, viewModel.userInfoNicknameViewModel.editor)
        binding.userInfoPhoneNumberLayout.phoneNumberEditor.bind(this, viewModel.userInfoPhoneNumberViewModel.editor)


        viewModel.bySmsAuth.observe(this, Observer {
            // Both null and false report LO1_4T, so LO1_3T appears only once bySmsAuth is true.
            val screenId = if (it == true) {
                ScreenId.LO1_3T
            } else {
                ScreenId.LO1_4T
            }

            setFbScreen(screenId)
        })
    }
}
