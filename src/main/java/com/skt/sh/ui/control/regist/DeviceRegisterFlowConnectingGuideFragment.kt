/*
 * Shows the guide displayed while a device is connecting, wired like the AP selection guide: the
 * view model passed to createInstance is bound into the layout, and the tooltip blinks whenever
 * blinkTooltip becomes true.
 */
package com.skt.sh.ui.control.regist

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.FragmentDeviceRegisterFlowConnectingGuideBinding
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel
import com.skt.sh.util.BlinkAnimator

/**
 * 원격 제어 - 연결중 가이드
 */
class DeviceRegisterFlowConnectingGuideFragment private constructor() : BaseFragment() {

    companion object {
        fun createInstance(vm: DeviceRegisterFlowWifiViewModel) : DeviceRegisterFlowConnectingGuideFragment {
            return DeviceRegisterFlowConnectingGuideFragment().apply {
                viewModel = vm
            }
        }
    }

    private lateinit var viewModel: DeviceRegisterFlowWifiViewModel

    /**
     * Fixed when the fragment is constructed, so unlike a state-dependent id it can be read before
     * viewModel is assigned.
     */
    override val screenId: ScreenId = ScreenId.MA1_5_4_6

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDeviceRegisterFlowConnectingGuideBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@DeviceRegisterFlowConnectingGuideFragment
            viewmodel = viewModel
        }

        val tooltip = binding.tooltip
        val toolTipBlinker = BlinkAnimator(tooltip, {viewModel.blinkTooltip.value == true})
        // Observing with viewLifecycleOwner ties the subscription to this view, so a recreated
        // view registers a fresh observer. Emissions of false or null start nothing here.
        viewModel.blinkTooltip.observe(viewLifecycleOwner, Observer {
            if(it == true) {
                toolTipBlinker.start()
            }
        })

        return binding.root
    }
}
