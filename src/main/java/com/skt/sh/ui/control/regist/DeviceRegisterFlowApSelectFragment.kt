/*
 * Shows the list of scanned access points for Wi-Fi device registration, backed by a view model
 * injected through createInstance. onCreateView binds the layout and wires the list, selection and
 * tooltip observers. onViewCreated then listens on the model's command stream and routes ApSelect
 * commands to the password popup or the PIN-error alert. Returning from the GPS request screen
 * restarts the scan.
 */
package com.skt.sh.ui.control.regist

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.sh.R
import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.FragmentDeviceRegisterFlowApSelectBinding
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.ui.popup.DeviceRegisterApPasswordPopup
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowCommand
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel
import com.skt.sh.util.AppLogger
import com.skt.sh.util.BlinkAnimator

class DeviceRegisterFlowApSelectFragment private constructor() : BaseFragment() {
    companion object {
        private const val TAG = "DeviceRegisterFlow.ApSelect"

        fun createInstance(vm: DeviceRegisterFlowWifiViewModel): DeviceRegisterFlowApSelectFragment {
            return DeviceRegisterFlowApSelectFragment().apply {
                viewModel = vm
            }
        }
    }

    override val screenId: ScreenId = ScreenId.MA1_5_4_4
    private lateinit var viewModel: DeviceRegisterFlowWifiViewModel

    /**
     * Handles only ApSelect commands, because onViewCreated filters out every other command type
     * before this is reached.
     */
    private fun handleCommand(command: DeviceRegisterFlowCommand.ApSelect) {
        AppLogger.i(TAG, ">> handleCommand: $command")

        when (command) {
            is DeviceRegisterFlowCommand.ApSelect.ShowApPasswordPopup
                -> showApPasswordPopup(command.apInfo)
            DeviceRegisterFlowCommand.ApSelect.ShowMangoPinInputErrorPopup
                -> showMangoPinInputErrorPopup()
        }
    }

    /**
     * Must run after viewModel is set and while a view lifecycle exists, since every observer is
     * bound to viewLifecycleOwner.
     */
    private fun setupViews(binding: FragmentDeviceRegisterFlowApSelectBinding) {
        binding.apList.apply {
            adapter = ApListAdapter(viewModel)

            // Each emission replaces the adapter's data with the model's list. A null list would
            // fail the !! assertion.
            viewModel.apListLiveData.observe(
                viewLifecycleOwner,
                Observer<List<DeviceRegisterFlowWifiViewModel.WifiInfo>> { apList ->
                    (adapter as ApListAdapter).setData(apList!!)
                }
            )
            // A new selection redraws every row, so each row can check again which access point is
            // selected.
            viewModel.selectedApInfoLiveData.observe(
                viewLifecycleOwner,
                Observer<DeviceRegisterFlowWifiViewModel.WifiInfo> { adapter?.notifyDataSetChanged() }
            )
        }

        val blinker = BlinkAnimator(binding.tooltip) { viewModel.blinkTooltip.value == true }
        viewModel.blinkTooltip.observe(viewLifecycleOwner, Observer {
            if (it == true) blinker.start()
        })
    }

    private fun showApPasswordPopup(info: DeviceRegisterFlowWifiViewModel.WifiInfo) {
        showDialog(
            DeviceRegisterApPasswordPopup(viewModel, info)
        )
    }

    private fun showMangoPinInputErrorPopup() {
        // context!! requires the fragment to be attached when the command arrives.
        val message = context!!.getString(R.string.device_regist_mango_pin_failed)
        showAlertPopup(
            message = message,
            onConfirm = {
                viewModel.onConfirmMangoPinInputPopup()
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Rescan access points when returning from REQUEST_GPS_ON
        if (requestCode == DeviceRegisterFlowMainWiFiFragment.REQUEST_GPS_ON) {
            // Any other request code is handled only by the base class call above.
            viewModel.startApScan()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentDeviceRegisterFlowApSelectBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@DeviceRegisterFlowApSelectFragment
            viewmodel = this@DeviceRegisterFlowApSelectFragment.viewModel
            setupViews(this)
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Subscribed after onCreateView has run setupViews. The command stream can carry commands
        // for other flow screens, and this when ignores them.
        viewModel.command.observe(viewLifecycleOwner, Observer { command ->
            when (command) {
                is DeviceRegisterFlowCommand.ApSelect -> handleCommand(command)
            }
        })
    }
}
