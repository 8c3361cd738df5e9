/*
 * Sealed root of the widget item hierarchy, plus helpers that turn raw device data into icon URLs
 * and into connection, control and disconnected flags.
 */
package com.skt.sh.ui.control.widget.data

import com.skt.sh.network.model.ReqWidgetSetVillageList
import com.skt.sh.util.DeviceUtils

sealed class AppWidgetItem

internal fun iconUrl(data: ReqWidgetSetVillageList.UserDeviceData, isOn: Boolean) =
    if (isOn) {
        DeviceUtils.getWidgetIcon(data.widgetKindCd)
    } else {
        DeviceUtils.getWidgetDimIcon(data.widgetKindCd)
    }

/**
 * A null flag counts as connected, and only a non-null value other than "Y" returns true;
 * notControllable applies the same rule to controlYn.
 */
internal fun notConnected(data: ReqWidgetSetVillageList.UserDeviceData) = data.connStatYn?.let {
    it != "Y"
} ?: false

internal fun notControllable(data: ReqWidgetSetVillageList.UserDeviceData) = data.controlYn?.let {
    it != "Y"
} ?: false

/**
 * True for a D service flagged as a group, or for a B service whose kind is anything but the gas
 * valve.
 */
internal fun isDisconnectedItem(data: ReqWidgetSetVillageList.UserDeviceData): Boolean {
    val isDisconnectedVs = data.svcType == "D" && data.grpYn == "Y"
    val isDisconnectedVhem = data.svcType == "B" && data.widgetKindCd != DeviceUtils.DeviceKind.GASVALVE.value
    return isDisconnectedVs || isDisconnectedVhem
}
