/*
 * Shows the LG device selection step of registration: a device list, plus a text showing how many
 * devices are selected. Both are driven by a DeviceRegisterFlowLgViewModel handed in through
 * createInstance. onCreateView inflates the binding, sets the bottom button mode and attaches
 * observers that feed the list adapter and keep the count text and registerEnabled in step with
 * deviceSelectedLiveData. onViewCreated then observes view model commands, where
 * ChangeSelectedDevice also rewrites the count text.
 */
package com.skt.sh.ui.control.regist

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.text.HtmlCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.skt.sh.databinding.FragmentDeviceRegisterFlowLgSelectBinding
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowLgViewModel

class DeviceRegisterFlowLgSelectFragment private constructor(): BaseFragment() {

    companion object {
        private const val TAG = "DeviceRegisterFlow.LgSelect"

        /**
         * The constructor is private and viewModel is assigned only here, so instances must come
         * from this factory before onCreateView reads the lateinit field.
         */
        fun createInstance(vm: DeviceRegisterFlowLgViewModel): DeviceRegisterFlowLgSelectFragment {
            val f = DeviceRegisterFlowLgSelectFragment()
            f.viewModel = vm
            return f
        }

        const val NOT_CHECK_ENABLE = 0
        const val CHECK = 1
        const val DISABLE = 2
    }

    private lateinit var viewModel: DeviceRegisterFlowLgViewModel
    private lateinit var binding: FragmentDeviceRegisterFlowLgSelectBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDeviceRegisterFlowLgSelectBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@DeviceRegisterFlowLgSelectFragment
            viewmodel = viewModel
            // Bottom button is set to IS_REG_MODE before the observers in setupViews are attached.
            viewModel.changeBottomBtn(DeviceRegisterFlowLgViewModel.IS_REG_MODE)
            setupViews(this)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.command.observe(viewLifecycleOwner, Observer { command ->
            handleCommand(command as DeviceRegisterFlowLgViewModel.DeviceRegisterFlowLgCommand)
        })
    }

    private fun setupViews(binding: FragmentDeviceRegisterFlowLgSelectBinding) {

        val deviceListRcv = binding.deviceList
        deviceListRcv.adapter = DeviceListAdapter(viewModel)
        // Each emitted list replaces the adapter's data; the !! assumes the LiveData never carries
        // null.
        viewModel.deviceListLiveData.observe(viewLifecycleOwner, Observer { deviceLists->
            val adpater = deviceListRcv.adapter as DeviceListAdapter
            adpater.setData(deviceLists!!)
        })

        viewModel.deviceSelectedLiveData.observe(viewLifecycleOwner, object: Observer<Int> {
            override fun onChanged(integer: Int?) {
                setDeviceTvText(binding.selectedDeviceTv, viewModel.deviceSelectedLiveData.value)

                // Registration is enabled only while the selected count differs from zero, for
                // example 3 enables it and 0 disables it.
                if (binding.viewmodel!!.deviceSelectedLiveData.value != 0) {
                    binding.viewmodel!!.registerEnabled.set(true)
                } else {
                    binding.viewmodel!!.registerEnabled.set(false)
                }
            }
        })



    }

    private fun handleCommand(command: DeviceRegisterFlowLgViewModel.DeviceRegisterFlowLgCommand) {
        // Only ChangeSelectedDevice is acted on; every other command is ignored.
        when(command) {
            is DeviceRegisterFlowLgViewModel.DeviceRegisterFlowLgCommand.ChangeSelectedDevice -> {
                setDeviceTvText(binding.selectedDeviceTv, command.num)
            }
            else -> {}
        }
    }

    private fun setDeviceTvText(tv: TextView, int: Int?) {
        // The number is wrapped in a font color tag and parsed in legacy mode, so a count of 2
        // shows a colored "2" followed by the Korean label.
        tv.text = HtmlCompat.fromHtml("<font color='#009dff'>${int}</font>개 기기선택", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
