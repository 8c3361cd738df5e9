/*
 * Washer item that is on for one fixed status literal; its action label switches between stop and
 * wash.
 */
package com.skt.sh.ui.control.widget.data

import com.skt.sh.R
import com.skt.sh.network.model.ReqWidgetSetVillageList

class WasherItem(data: ReqWidgetSetVillageList.UserDeviceData) : ControlItem(data) {

    override val on = data.widgetStatusTemp == "\uc138\ud0c1"

    override val actionStringResId =
        if (on) R.string.device_item_control_stop else R.string.device_item_control_wash
}
