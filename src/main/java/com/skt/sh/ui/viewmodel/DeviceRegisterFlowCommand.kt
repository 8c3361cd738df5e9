/*
 * Defines the commands the Wi-Fi device register flow sends to its screens, grouped by receiver.
 * Main covers step navigation, popups and moves to the connecting screens. WifiSelect covers the
 * preferred Wi-Fi list. ApSelect covers access-point popups.
 */
package com.skt.sh.ui.viewmodel

import android.support.annotation.StringRes
import android.view.Gravity
import com.skt.sh.R
import com.skt.sh.network.model.ReqDeviceRegistDevice
import com.skt.sh.util.Preferences

sealed class DeviceRegisterFlowCommand : Command() {

    sealed class Main : DeviceRegisterFlowCommand() {
        class PushFlowStep(val flowStep: DeviceRegisterFlowWifiViewModel.FlowStep, val animated: Boolean = true) : Main()
        class PopFlowStep(val popTo: DeviceRegisterFlowWifiViewModel.FlowStep? = null, val animated: Boolean = true) : Main()

        object PopToDeviceDetailList : Main()
        object PopToDeviceCategoryList : Main()

        object ShowPermissionNoticePopup : Main()

        object ShowGpsPopup : Main()

        /**
         * Only message has no default: the title is the notice string, the first button label is
         * -1, and both callbacks are null.
         */
        class ShowGuidePopup(
            @StringRes val titleResId: Int = R.string.notice,
            val message: CharSequence,
            val messageGravity: Int = Gravity.LEFT,
            @StringRes val button1LabelResId: Int = -1,
            val onClickButton1: (() -> Unit)? = null,
            val onClose: (() -> Unit)? = null
        ) : Main()

        /**
         * Carries the server's register response to the connecting screen.
         */
        class MoveToConnecting(val registerResponse: ReqDeviceRegistDevice.ResDeviceRegistDevice) : Main()
        object MoveToStsConnecting : Main()
        object MoveToMagicConnecting : Main()
    }

    sealed class WifiSelect : DeviceRegisterFlowCommand() {
        /**
         * Entries in the list may be null.
         */
        class ShowPreferredWifiListPopup(val preferredList: ArrayList<Preferences.WifiInfo?>) : WifiSelect()
    }

    sealed class ApSelect : DeviceRegisterFlowCommand() {
        class ShowApPasswordPopup(val apInfo: DeviceRegisterFlowWifiViewModel.WifiInfo) : ApSelect()
        object ShowMangoPinInputErrorPopup : ApSelect()
    }
}
