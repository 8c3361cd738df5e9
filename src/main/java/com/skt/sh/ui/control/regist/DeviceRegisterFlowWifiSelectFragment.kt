/*
 * Drives the Wi-Fi selection step of device registration by binding a shared view model to a
 * data-binding layout. The view model must be set through createInstance before the view is
 * created, because onCreateView reads the lateinit field. setupViews attaches the list adapter,
 * then the observers that feed it, the password editor and the tooltip blinker. onViewCreated
 * listens for WifiSelect commands and registers a location-permission receiver, which
 * onDestroyView removes. That receiver and a return from the GPS request can both restart the
 * Wi-Fi scan.
 */
package com.skt.sh.ui.control.regist

import android.arch.lifecycle.Observer
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.sh.analytics.ScreenId
import com.skt.sh.databinding.FragmentDeviceRegisterFlowWifiSelectBinding
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.ui.popup.DeviceRegisterSelectPreferredWifiPopup
import com.skt.sh.ui.viewmodel.Command
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowCommand
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel
import com.skt.sh.ui.viewmodel.bind
import com.skt.sh.util.AppLogger
import com.skt.sh.util.BlinkAnimator
import com.skt.sh.util.GaLogger
import com.skt.sh.util.PermissionHelper
import com.skt.sh.util.Preferences

class DeviceRegisterFlowWifiSelectFragment private constructor() : BaseFragment() {
    companion object {
        private const val TAG: String = "DeviceRegisterFlow.WifiSelect"

        /**
         * This is the only place the lateinit viewModel is assigned, and it is not put into the
         * fragment arguments.
         */
        fun createInstance(vm: DeviceRegisterFlowWifiViewModel): DeviceRegisterFlowWifiSelectFragment {
            val fragment = DeviceRegisterFlowWifiSelectFragment()
            fragment.viewModel = vm
            return fragment
        }
    }

    override val screenId: ScreenId
        get() {
            return ScreenId.MA1_5_4
        }

    private lateinit var viewModel: DeviceRegisterFlowWifiViewModel

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The scan restarts for any result of the GPS request, whatever resultCode is.
        if (requestCode == DeviceRegisterFlowMainWiFiFragment.REQUEST_GPS_ON) {
            viewModel.startWifiScan()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentDeviceRegisterFlowWifiSelectBinding.inflate(inflater, container, false)
        // Setting the lifecycle owner lets LiveData used by the layout update the bound views.
        binding.setLifecycleOwner(this)
        binding.viewmodel = viewModel
        setupViews(binding)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterPermissionReceiver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        GaLogger.sendScreenName("AddDevice_SelectWiFi")
        // The command stream is shared with other steps, so only WifiSelect commands are handled
        // here.
        viewModel.command.observe(viewLifecycleOwner, Observer<Command> { command ->
            if (command is DeviceRegisterFlowCommand.WifiSelect) {
                handleCommand(command)
            }
        })

        // This registration is paired with unregisterPermissionReceiver in onDestroyView.
        registerPermissionReceiver()
    }

    private fun handleCommand(command: DeviceRegisterFlowCommand.WifiSelect) {
        AppLogger.i(TAG, ">> handleCommand: $command")
        // Only ShowPreferredWifiListPopup leads to an action, and every command is logged first.
        when (command) {
            is DeviceRegisterFlowCommand.WifiSelect.ShowPreferredWifiListPopup -> {
                showPreferredWifiListPopup(command.preferredList)
            }
            else -> {}
        }
    }

    // Restarts the Wi-Fi scan once the location permission has been granted
    private val permissionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast that arrives while the fragment is detached is ignored.
            val activity = activity ?: return

            when (intent.action) {
                "com.stk.sh.ACTION_PERMISSION_LOCATION" -> {
                    // The broadcast alone does not restart the scan: fine location must actually
                    // be granted.
                    if (PermissionHelper.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                        viewModel.startWifiScan()
                    }
                }
            }
        }
    }

    private fun registerPermissionReceiver() {
        val activity = activity ?: return
        // Only senders holding the given permission can deliver this broadcast, and the null
        // handler means onReceive runs on the main thread.
        activity.registerReceiver(
                permissionReceiver,
                IntentFilter("com.stk.sh.ACTION_PERMISSION_LOCATION"),
                "com.skt.sh.permission.SIG_PERM",
                null
        )
    }

    private fun unregisterPermissionReceiver() {
        // If the fragment is already detached, unregistering is skipped.
        val activity = activity ?: return
        activity.unregisterReceiver(permissionReceiver)
    }

    private fun setupViews(binding: FragmentDeviceRegisterFlowWifiSelectBinding) {
        val wifiList = binding.wifiList
        // The adapter is set before the observers are added, so WifiListObserver and
        // WifiInfoObserver find a WifiListAdapter on their first delivery.
        wifiList.adapter = WifiListAdapter(viewModel)

        viewModel.wifiListLiveData.observe(viewLifecycleOwner, WifiListObserver(binding))
        viewModel.selectedWifiInfoLiveData.observe(viewLifecycleOwner, WifiInfoObserver(binding))

        val passwordEditor = binding.passwordEditor
        passwordEditor.bind(this, viewModel.wifiPasswordEditor)

        // The lambda reports whether blinkTooltip currently holds true, and it treats null as
        // false.
        val toolTipBlinker = BlinkAnimator(binding.tooltip) { viewModel.blinkTooltip.value == true }
        viewModel.blinkTooltip.observe(viewLifecycleOwner, ToolTipObserver(toolTipBlinker))
    }

    private fun showPreferredWifiListPopup(preferredList: ArrayList<Preferences.WifiInfo?>) {
        AppLogger.d(TAG, ">> showPreferredWifiListPopup")
        // Only SSIDs are logged, with the password masked; null entries are left out of the log,
        // but the popup still gets the full list.
        preferredList.filterNotNull().forEach { AppLogger.d(TAG, " # ${it.SSID} / ****") }
        val popup = DeviceRegisterSelectPreferredWifiPopup(viewModel, preferredList)
        showDialog(popup)
    }
}
