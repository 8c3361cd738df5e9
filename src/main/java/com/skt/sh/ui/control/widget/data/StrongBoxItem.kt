/*
 * Item that is on only when widgetStatusTemp equals one fixed literal.
 */
package com.skt.sh.ui.control.widget.data

import com.skt.sh.network.model.ReqWidgetSetVillageList

class StrongBoxItem(
    data: ReqWidgetSetVillageList.UserDeviceData
) : ControlItem(data) {

    override val on = data.widgetStatusTemp == "\uc5f4\ub824\uc788\uc74c"
}
