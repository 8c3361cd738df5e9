/*
 * Inflates the access-point guide screen and binds it to a Wi-Fi registration view model that is
 * passed in rather than created. Its tooltip blinks whenever that model's blinkTooltip turns true.
 */
package com.skt.sh.ui.control.regist

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.sh.databinding.FragmentDeviceRegisterFlowApGuideBinding
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel
import com.skt.sh.util.BlinkAnimator

class DeviceRegisterFlowApGuideFragment private constructor() : BaseFragment() {
    companion object {
        private const val TAG = "DeviceRegister.ApGuide"

        fun createInstance(vm: DeviceRegisterFlowWifiViewModel): DeviceRegisterFlowApGuideFragment {
            return DeviceRegisterFlowApGuideFragment().apply {
                viewModel = vm
            }
        }
    }

    /**
     * Set only by createInstance. onCreateView reads it, so creating the fragment any other way
     * leads to an UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: DeviceRegisterFlowWifiViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentDeviceRegisterFlowApGuideBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@DeviceRegisterFlowApGuideFragment
            viewmodel = this@DeviceRegisterFlowApGuideFragment.viewModel

            // The lambda reads blinkTooltip each time it is called, so BlinkAnimator sees the
            // current state rather than the value at creation.
            val blinker = BlinkAnimator(tooltip) {
                this@DeviceRegisterFlowApGuideFragment.viewModel.blinkTooltip.value == true
            }
            // Only true starts the blinker, and false or null does nothing here. Binding to
            // viewLifecycleOwner ends the subscription when the view is destroyed.
            this@DeviceRegisterFlowApGuideFragment.viewModel.blinkTooltip.observe(viewLifecycleOwner, Observer {
                if (it == true) blinker.start()
            })
        }.root
    }
}
