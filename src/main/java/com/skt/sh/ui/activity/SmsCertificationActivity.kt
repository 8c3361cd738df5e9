/*
 * Runs an SMS authentication screen for one of two flows, chosen by a boolean intent extra. A true
 * REQUEST_MEMBER_LEAVE selects USER_LEAVE and screen id MY1_2_2; otherwise SEARCH_LOGIN_ID and
 * LO1_2 are used. onCreate binds the layout, takes the toolbar title from the view model and binds
 * the phone and auth-number editors.
 */
package com.skt.sh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import com.skt.sh.R
import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.ActivitySearchLoginIdBinding
import com.skt.sh.ui.viewmodel.SmsCertificationViewModel
import com.skt.sh.ui.viewmodel.SmsCertificationViewModelFactory
import com.skt.sh.ui.viewmodel.bind
import com.skt.sh.util.GaLogger

class SmsCertificationActivity : BaseViewModelActivity() {
    companion object {
        const val REQUEST_MEMBER_LEAVE = "request_member_leave"
        const val PARAM_CERT_KEY = "cert_key"
    }


    private val isMemberLeave : Boolean by lazy {
        // A missing extra reads as false, which selects the login id search flow.
        intent.getBooleanExtra(REQUEST_MEMBER_LEAVE, false)
    }
    private val viewModel: SmsCertificationViewModel by lazy {
        val type =
            if (isMemberLeave) SmsCertificationViewModel.Companion.Type.USER_LEAVE
            else SmsCertificationViewModel.Companion.Type.SEARCH_LOGIN_ID
        obtainViewModel(SmsCertificationViewModel::class.java, SmsCertificationViewModelFactory(application, type))
    }

    /**
     * This getter is re-evaluated on each read but always returns the same id, because the lazy
     * flag is fixed after its first read.
     */
    override val screenId: ScreenId
        get() = if (isMemberLeave) ScreenId.MY1_2_2 else ScreenId.LO1_2


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ActivitySearchLoginIdBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_search_login_id)
        binding.viewmodel = viewModel
        binding.lifecycleOwner = this

        setSupportActionBar(binding.toolbarLayout.toolbar)
        // This must follow setSupportActionBar, because supportActionBar is null until a toolbar
        // is set.
        supportActionBar?.title = viewModel.title

        binding.smsAuthLayout.phoneNumberEditor.bind(this, viewModel.smsAuthViewModel.phoneNumberEditor)
        binding.smsAuthLayout.smsAuthNumberEditor.bind(this, viewModel.smsAuthViewModel.smsAuthNumberEditor)

        if (!isMemberLeave) {
            // The analytics screen name is sent only in the login id search flow.
            GaLogger.sendScreenName("FindID")
        }
    }
}
