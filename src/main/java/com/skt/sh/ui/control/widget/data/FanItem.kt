/*
 * Fan tile with fan-specific action labels: the off label when it is currently on, and the on
 * label otherwise.
 */
package com.skt.sh.ui.control.widget.data

import com.skt.sh.R
import com.skt.sh.network.model.ReqWidgetSetVillageList

class FanItem(data: ReqWidgetSetVillageList.UserDeviceData): BaseDeviceItem(data) {
    override val actionStringResId: Int = if (on) R.string.widget_device_fan_off else R.string.widget_device_fan_on
}
