/*
 * Declares the quick connect contract: enabling with a device list shows a notification, disabling
 * hides it, update refreshes it, and the queries return stored devices and the popup setting.
 */
package com.skt.sh.ui.control.quickconnect

import com.skt.sh.network.model.ReqWidgetSetVillageList

interface QuickConnect {
    fun isStarted() : Boolean

    fun isEnabled() : Boolean

    fun enable(devices: List<ReqWidgetSetVillageList.UserDeviceData>, usingConfirmPopup: Boolean)   //show notification

    fun disable()  //hide notification

    fun update()  //update notification

    fun getDeviceInfo(deviceId: String) : ReqWidgetSetVillageList.UserDeviceData?

    fun getQuickConnectDevices() : List<ReqWidgetSetVillageList.UserDeviceData>

    fun usingConfirmPopup() : Boolean
}
