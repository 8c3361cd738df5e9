/*
 * Shows a non-cancelable popup whose layout is bound to the activity-scoped LgThinqGuideViewModel.
 * The popup reacts to two LiveData events from that viewmodel. dismissed closes it. moveLogin
 * closes it and opens DeviceRegisterActivity with the OAuth URL and the device and maker codes
 * passed in the constructor. The viewModel must be assigned in onAttach before onCreateView binds
 * it, or reading the lateinit field throws.
 */
package com.skt.sh.ui.popup

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.skt.sh.R
import com.skt.sh.databinding.LayoutLgThinq2ChangeTargetBinding
import com.skt.sh.ui.activity.DeviceRegisterActivity
import com.skt.sh.ui.viewmodel.LgThinqGuideViewModel

@SuppressLint("ValidFragment")
class LgThinQ2ChangeTargetPopup(
    private val oAuthLoginUrl: String,
    private val dvcCd: String,
    private val makerCd: String
) :
    BaseDialog() {

    private lateinit var viewModel: LgThinqGuideViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The viewmodel is scoped to the host activity, so this popup sees events posted by other
        // code using that activity's instance.
        viewModel = ViewModelProviders.of(activity!!).get(LgThinqGuideViewModel::class.java)
        // The fragment is the lifecycle owner, so the observers only deliver while the fragment is
        // started and are removed when it is destroyed.
        viewModel.dismissed.observe(this, Observer {
            dismiss()
        })
        viewModel.moveLogin.observe(this, Observer {
            // The popup is dismissed before the registration screen starts, so it is not left on
            // screen behind it.
            dismiss()
            startActivity(
                Intent(context, DeviceRegisterActivity::class.java).apply {
                    // DeviceRegisterActivity must read these exact extra keys.
                    putExtra("device_maker_lg", true)
                    putExtra("device_maker_lg_oauth_url", oAuthLoginUrl)
                    putExtra("device_dvc_cd", dvcCd)
                    putExtra("device_maker_cd", makerCd)
                }
            )
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme);
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Unlike the other popups, this one inflates with the supplied inflater and container;
        // attachToParent is false because the dialog fragment adds the returned view itself.
        return LayoutLgThinq2ChangeTargetBinding.inflate(inflater, container, false)
            .apply {
                lifecycleOwner = this@LgThinQ2ChangeTargetPopup
                viewmodel = viewModel
            }.root
    }
}
