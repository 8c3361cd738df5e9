/*
 * A non-cancelable, full-screen dialog that asks for the password of the given access point and
 * shows its SSID. The password field is bound to the view model's apPasswordEditor. The confirm
 * button hands apInfo back to the view model once the entry reaches the minimum length.
 */
package com.skt.sh.ui.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.sh.R
import com.skt.sh.databinding.LayoutDeviceRegisterApPasswordPopupBinding
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel
import com.skt.sh.ui.viewmodel.bind
import com.skt.sh.util.ToastHelper

/**
 * 장비에서 제공하는 AP 비밀번호 입력팝업
 */
class DeviceRegisterApPasswordPopup(
        private val viewModel: DeviceRegisterFlowWifiViewModel,
        private val apInfo: DeviceRegisterFlowWifiViewModel.WifiInfo
) : BaseDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = LayoutDeviceRegisterApPasswordPopupBinding.inflate(LayoutInflater.from(context), null, false)
        // Lets LiveData-backed bindings update while this dialog's lifecycle is active.
        binding.lifecycleOwner = this
        binding.ssid = apInfo.ssid
        binding.viewmodel = viewModel
        binding.bottomButton.setOnClickListener {
            val password = viewModel.apPasswordEditor.text.value ?: ""
            // Only the length is checked: a 7-character entry shows the error toast and keeps the
            // dialog open, while 8 or more proceeds and dismisses. A null value counts as empty.
            if (password.length >= 8 ) {
                viewModel.onInputApPassword(apInfo)
                dismiss()
            } else ToastHelper.showToast(context?.getString(R.string.device_regist_password_error) ?: throw NullPointerException())
        }
        binding.closeBtn.setOnClickListener {
            dismiss()
        }
        binding.apPasswordEditor.bind(this, viewModel.apPasswordEditor)
        return binding.root
    }
}
