/*
 * Generic device tile that is on when the control status is "on" or "open", with empty status
 * text.
 */
package com.skt.sh.ui.control.widget.data

import com.skt.sh.network.model.ReqWidgetSetVillageList

open class BaseDeviceItem(data: ReqWidgetSetVillageList.UserDeviceData) : ControlItem(data) {
    override val on = data.widgetControlFncStauts == "on" || data.widgetControlFncStauts == "open"
    override var status = ""
}
