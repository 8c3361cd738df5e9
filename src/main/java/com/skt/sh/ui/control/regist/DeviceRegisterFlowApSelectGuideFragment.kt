/*
 * Shows the guide for choosing an access point during device registration, driven by a shared
 * DeviceRegisterFlowWifiViewModel. createInstance hands the view model to a new fragment, and it
 * must be set before screenId or onCreateView is used because the field is lateinit. onCreateView
 * binds the view model into the layout, then observes blinkTooltip and starts a BlinkAnimator on
 * the tooltip each time the flag turns true.
 */
package com.skt.sh.ui.control.regist

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.FragmentDeviceRegisterFlowApSelectGuideBinding
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel
import com.skt.sh.util.BlinkAnimator

/**
 * 원격 제어 - Ap 선택 가이드
 */
class DeviceRegisterFlowApSelectGuideFragment private constructor() : BaseFragment() {

    companion object {
        private const val TAG = "DeviceRegister.ApSelectGuide"
        fun createInstance(vm: DeviceRegisterFlowWifiViewModel) : DeviceRegisterFlowApSelectGuideFragment {
            return DeviceRegisterFlowApSelectGuideFragment().apply {
                viewModel = vm
            }
        }
    }

    private lateinit var viewModel: DeviceRegisterFlowWifiViewModel

    /**
     * Computed on every read, so the reported screen follows the current isBridgeDevice value.
     */
    override val screenId: ScreenId
        get() = if(viewModel.isBridgeDevice) ScreenId.MA1_5_4_3 else ScreenId.MA1_5_4_2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDeviceRegisterFlowApSelectGuideBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@DeviceRegisterFlowApSelectGuideFragment
            viewmodel = viewModel
        }

        val tooltip = binding.tooltip
        // The lambda lets the animator read the live blinkTooltip value, not the value at
        // creation.
        val toolTipBlinker = BlinkAnimator(tooltip, {viewModel.blinkTooltip.value == true})
        viewModel.blinkTooltip.observe(viewLifecycleOwner, Observer {
            if(it == true) {
                toolTipBlinker.start()
            }
        })

        return binding.root
    }
}
