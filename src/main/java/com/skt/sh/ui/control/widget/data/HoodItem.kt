/*
 * Hood tile that is off only at status "00". The action label gives the next step: "00" gives step
 * 1, "03" gives step 2, "02" gives step 3, "01" gives stop and any other value gives -1.
 */
package com.skt.sh.ui.control.widget.data

import com.skt.sh.R
import com.skt.sh.network.model.ReqWidgetSetVillageList

class HoodItem(data: ReqWidgetSetVillageList.UserDeviceData) : ControlItem(data) {
    override val on = data.widgetControlFncStauts != "00"
    override val actionStringResId: Int = when (data.widgetControlFncStauts) {
        "00" -> R.string.device_item_control_step_1
        "03" -> R.string.device_item_control_step_2
        "02" -> R.string.device_item_control_step_3
        "01" -> R.string.device_item_control_stop
        else -> -1
    }
}
