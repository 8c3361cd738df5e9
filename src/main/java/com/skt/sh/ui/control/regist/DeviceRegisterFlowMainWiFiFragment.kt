/*
 * Runs a multi-step Wi-Fi device registration screen, driven by commands from a shared view model.
 * The lazy viewModel initializer subscribes to the command stream, and handleCommand routes each
 * Main command into step pushes and pops, popups, or a hand-off to a connecting screen on the
 * outer navigation stack. Step fragments are built once per FlowStep and cached in fragmentMap, so
 * a pop can target an earlier instance. A nested navigation fragment, created on the first push,
 * holds the steps. After every push and pop, a row of radio-button dots marks the finished,
 * current and remaining steps.
 */
package com.skt.sh.ui.control.regist

import android.Manifest
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import com.skplanet.beanstalk.motionidentity.collection.MINavigationFragment
import com.skt.sh.R
import com.skt.sh.databinding.FragmentDeviceRegisterFlowMainWifiBinding
import com.skt.sh.network.model.ReqDeviceDeviceList.DeviceListData
import com.skt.sh.network.model.ReqDeviceRegistDevice
import com.skt.sh.ui.control.BaseFragment
import com.skt.sh.ui.data.PopupListeners
import com.skt.sh.ui.model.NavigationFragment
import com.skt.sh.ui.model.SmartHomeFragmentTransitioningListener
import com.skt.sh.ui.popup.DeviceRegisterGuidePopup
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowCommand
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel
import com.skt.sh.ui.viewmodel.DeviceRegisterFlowWifiViewModel.FlowStep
import com.skt.sh.util.PermissionHelper
import com.skt.sh.util.AppLogger

/**
 * Only the companion factories create instances, so deviceInfo and candidateDevices are always set
 * before viewModel is first read.
 */
class DeviceRegisterFlowMainWiFiFragment private constructor(): BaseFragment() {
    companion object {
        private const val TAG = "DeviceRegisterFlow.Main"
        /**
         * Request code for the system location-settings activity that showGpsPopup opens for a
         * result.
         */
        const val REQUEST_GPS_ON = 10_001

        @JvmStatic
        fun createInstance(info: DeviceListData, candidates: List<DeviceListData>): DeviceRegisterFlowMainWiFiFragment {
            return DeviceRegisterFlowMainWiFiFragment().apply {
                this.deviceInfo = info
                this.candidateDevices = candidates
            }
        }

        @JvmStatic
        fun createInstanceForMagicDevice(info: DeviceListData, loginId: String, loginPassword: String, userSeq: String): DeviceRegisterFlowMainWiFiFragment {
            return DeviceRegisterFlowMainWiFiFragment().apply {
                this.deviceInfo = info
                this.candidateDevices = listOf()
                this.magicLoginId = loginId
                this.magicLoginPassword = loginPassword
                this.magicUserSeq = userSeq
            }
        }
    }

    private lateinit var deviceInfo: DeviceListData
    private lateinit var candidateDevices: List<DeviceListData>

    /**
     * Built on first access, normally from onCreateView, so the fragment must already be attached
     * to an activity. The command observer is registered once here and is tied to this fragment's
     * lifecycle. Commands that are not DeviceRegisterFlowCommand.Main are ignored by this
     * observer.
     */
    private val viewModel: DeviceRegisterFlowWifiViewModel by lazy {
        val factory = DeviceRegisterFlowWifiViewModel.Factory(activity!!.application, deviceInfo, candidateDevices)
        obtainViewModel(DeviceRegisterFlowWifiViewModel::class.java, factory).also { vm ->
            vm.command.observe(this, Observer {
                (it as? DeviceRegisterFlowCommand.Main)?.let { command ->
                    handleCommand(command)
                }
            })
        }
    }

    private lateinit var binding: FragmentDeviceRegisterFlowMainWifiBinding

    /**
     * Fragments stay cached after they are popped, so pushing a step again reuses the same
     * instance. popFlowStep can only target a step that has been pushed at least once.
     */
    private val fragmentMap = hashMapOf<FlowStep, Fragment>()
    private lateinit var subNavigationFragment: MINavigationFragment

    private lateinit var magicLoginId: String
    private lateinit var magicLoginPassword: String
    private lateinit var magicUserSeq: String

    /**
     * Each step fragment receives this viewModel, so all steps share one flow state.
     */
    private fun createFragment(step: FlowStep): Fragment {
        return when (step) {
            FlowStep.WifiSelect -> DeviceRegisterFlowWifiSelectFragment.createInstance(viewModel)
            FlowStep.ApGuide -> DeviceRegisterFlowApGuideFragment.createInstance(viewModel)
            FlowStep.MangoPinInput -> DeviceRegisterFlowMangoPinInputFragment.createInstance(viewModel)
            FlowStep.ApSelectGuide -> DeviceRegisterFlowApSelectGuideFragment.createInstance(viewModel)
            FlowStep.ApSelect -> DeviceRegisterFlowApSelectFragment.createInstance(viewModel)
            FlowStep.ConnectingGuide -> DeviceRegisterFlowConnectingGuideFragment.createInstance(viewModel)
        }
    }

    internal fun handleCommand(command: DeviceRegisterFlowCommand.Main) {
        AppLogger.i(TAG, ">> handleCommand: $command")

        when (command) {
            is DeviceRegisterFlowCommand.Main.PushFlowStep -> {
                pushFlowStep(command.flowStep, command.animated)
            }
            is DeviceRegisterFlowCommand.Main.PopFlowStep -> {
                popFlowStep(command.popTo, command.animated)
            }
            is DeviceRegisterFlowCommand.Main.ShowPermissionNoticePopup -> {
                showPermissionNoticePopup(activity!!)
            }
            is DeviceRegisterFlowCommand.Main.ShowGpsPopup -> {
                showGpsPopup()
            }
            is DeviceRegisterFlowCommand.Main.ShowGuidePopup -> {
                showGuidePopup(command)
            }
            DeviceRegisterFlowCommand.Main.PopToDeviceDetailList -> {
                popToDeviceDetailList()
            }
            DeviceRegisterFlowCommand.Main.PopToDeviceCategoryList -> {
                popToDeviceCategoryList()
            }
            is DeviceRegisterFlowCommand.Main.MoveToConnecting -> {
                moveToConnecting(command.registerResponse)
            }
            DeviceRegisterFlowCommand.Main.MoveToStsConnecting -> {
                moveToStsConnecting()
            }

            DeviceRegisterFlowCommand.Main.MoveToMagicConnecting -> {
                moveToMagicConnecting()
            }
        }
    }

    /**
     * Requires the view model to hold a selected Wi-Fi network, otherwise the !! throws. The
     * connecting screen goes onto the outer stack above this flow screen, using the ids from the
     * registration response.
     */
    private fun moveToConnecting(registerResponse: ReqDeviceRegistDevice.ResDeviceRegistDevice) {
        val selectedWifiInfo = viewModel.selectedWifiInfo!!
        navigationFragment!!.pushFragment(
            DeviceRegistConnectingFragment(
                viewModel.deviceInfo,
                registerResponse.resultDvcId,
                registerResponse.dvcId,
                registerResponse.connMthdCd,
                selectedWifiInfo.ssid,
                selectedWifiInfo.password
            ), true
        )
    }

    private fun moveToMagicConnecting() {
        // Unlike moveToConnecting, this first removes the flow screen without animation, so going
        // back from the magic connecting screen skips the flow. It does nothing if there is no
        // outer navigation fragment.
        navigationFragment?.let { navigationFragment ->
            navigationFragment.popFragment(false)

            val magicDeviceId = viewModel.deviceMacAddress
            val wifiInfo = viewModel.selectedWifiInfo!!
            navigationFragment.pushFragment(
                DeviceRegistFlowMagicConnectingFragment(deviceInfo, magicDeviceId, wifiInfo, magicLoginId, magicLoginPassword, magicUserSeq),
                true
            )
        }
    }

    /**
     * Uses the device MAC address from the view model and the device's own connMthdCd in place of
     * the ids from a registration response.
     */
    private fun moveToStsConnecting() {
        val selectedWifiInfo = viewModel.selectedWifiInfo!!
        val deviceInfo = viewModel.deviceInfo
        navigationFragment!!.pushFragment(
            DeviceRegistConnectingFragment(
                deviceInfo,
                viewModel.deviceMacAddress,
                deviceInfo.connMthdCd,
                selectedWifiInfo.ssid,
                selectedWifiInfo.password
            ), true
        )
    }

    private fun popFlowStep(to: FlowStep?, animated: Boolean) {
        // With a target, popping unwinds the nested stack to that cached fragment. If the step was
        // never pushed, the method returns before the indicator is updated.
        if (to != null) {
            val fragment = fragmentMap.getOrElse(to) { return }
            subNavigationFragment.popFragmentTo(fragment, animated)
        }
        else {
            // When only the root step remains, a plain pop closes the whole flow screen on the
            // outer stack instead of emptying the nested one.
            if (subNavigationFragment.fragmentsCount == 1) {
                navigationFragment?.popFragment(true)
            }
            else {
                subNavigationFragment.popFragment(animated)
            }
        }

        // Without a target, this relies on flowSteps.current already naming the step now showing.
        updateIndicator((to ?: viewModel.flowSteps.current).step)
    }

    /**
     * Three pops without animation, taking this screen and the two screens beneath it off the
     * outer stack.
     */
    private fun popToDeviceCategoryList() {
        navigationFragment?.let { fragment ->
            fragment.popFragment(false)
            fragment.popFragment(false)
            fragment.popFragment(false)
        }
    }

    /**
     * Two pops without animation: this screen and the one directly beneath it.
     */
    private fun popToDeviceDetailList() {
        navigationFragment?.let { fragment ->
            fragment.popFragment(false)
            fragment.popFragment(false)
        }
    }

    private fun pushFlowStep(flowStep: FlowStep, animated: Boolean) {
        val fragment = fragmentMap.getOrElse(flowStep) { createFragment(flowStep) }

        // The first push makes the fragment the root of a new nested navigation fragment, so it
        // appears without a push animation. The same branch also registers the transition listener
        // on the outer navigation fragment. Later pushes go through the nested stack.
        if (!::subNavigationFragment.isInitialized) {
            subNavigationFragment = NavigationFragment(fragment, R.id.navigation_in_view_id)
            navigationFragment!!.setFragmentTransitioningListener(SmartHomeFragmentTransitioningListener(mTransListener))
            activity!!.supportFragmentManager.beginTransaction()
                .add(R.id.navigation_container, subNavigationFragment).commit()
        }
        else {
            subNavigationFragment.pushFragment(fragment, animated)
        }

        updateIndicator(flowStep.step)

        // Stored after the push. For a reused fragment this just writes the same entry again.
        fragmentMap[flowStep] = fragment
    }

    private fun showGpsPopup() {
        // On confirm, the system location settings open for a result under REQUEST_GPS_ON; on
        // dismiss, nothing happens.
        val message = resources.getString(R.string.popup_gps_confirm)
        showMessagePopup(
            message = message,
            onConfirm = {
                startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_GPS_ON)
            })
    }

    /**
     * The popup's title, message, alignment, button label and both callbacks all come from the
     * command.
     */
    private fun showGuidePopup(command: DeviceRegisterFlowCommand.Main.ShowGuidePopup) {
        showDialog(
            DeviceRegisterGuidePopup(command.titleResId, command.message, command.messageGravity,
                command.button1LabelResId, command.onClickButton1, command.onClose))
    }

    private fun showPermissionNoticePopup(activity: Activity) {
        // OK requests fine location without further notice; cancel leaves the flow through
        // onBackPressed.
        PermissionHelper.showPermissionNoticePopup(activity, Manifest.permission.ACCESS_FINE_LOCATION, object : PopupListeners.OptionalPermissionPopupListener {
            override fun onOk() {
                PermissionHelper.requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, false)
            }

            override fun onCancel() {
                onBackPressed()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDeviceRegisterFlowMainWifiBinding.inflate(inflater, container, false)
        // The lifecycle owner lets data-bound LiveData fields in the layout refresh while this
        // fragment is active.
        binding.lifecycleOwner = this
        binding.viewmodel = viewModel

        // Toolbar
        binding.toolbarLayout.toolbar.title = context!!.getString(R.string.device_register)
        // The toolbar back arrow goes through the activity's back handling rather than popping
        // steps directly.
        binding.toolbarLayout.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // Indicator
        val numSteps = viewModel.flowSteps.numSteps
        (0 until numSteps).forEach { i ->
            val view = inflater.inflate(R.layout.item_device_register_flow_indicator_dot, binding.flowIndicator, false)
            // The first dot loses its left margin so the row starts flush; the others keep the
            // layout's spacing.
            if (i == 0) {
                (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    leftMargin = 0
                }
            }
            binding.flowIndicator.addView(view)
        }

        // Pairing
        viewModel.pairing.observe(this, Observer {
            // A null pairing value is treated like false, which hides the overlay.
            binding.pairingView.visibility = if (it == true) View.VISIBLE else View.GONE
        })

        return binding.root
    }

    /**
     * Dots before the step are checked, the dot at the step is selected, and the last dot never
     * gets a background drawable. For example, with four steps and step 2: dots 0 and 1 are
     * checked with the accent background, dot 2 is selected with the plain background, and dot 3
     * has no background.
     */
    private fun updateIndicator(step: Int) {
        (0 until binding.flowIndicator.childCount).forEach { i ->
            val dot = binding.flowIndicator.getChildAt(i) as RadioButton
            dot.isChecked = i < step
            dot.isSelected = i == step
            dot.background = if (i == viewModel.flowSteps.numSteps - 1) {
                null
            } else {
                if (dot.isChecked) {
                    ResourcesCompat.getDrawable(dot.resources, R.drawable.bg_register_flow_indicator_accent, null)
                } else {
                    ResourcesCompat.getDrawable(dot.resources, R.drawable.bg_register_flow_indicator, null)
                }
            }
        }
    }
}
