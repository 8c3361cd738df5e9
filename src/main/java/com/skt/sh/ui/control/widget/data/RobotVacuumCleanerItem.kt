/*
 * Widget item whose on state and action label follow the control status code.
 */
package com.skt.sh.ui.control.widget.data

import com.skt.sh.R
import com.skt.sh.network.model.ReqWidgetSetVillageList

class RobotVacuumCleanerItem(
    data: ReqWidgetSetVillageList.UserDeviceData
) : ControlItem(data) {

    /**
     * Only "02" counts as on. For example, "01" gives off and the clean label.
     */
    override val on: Boolean = data.widgetControlFncStauts == "02"

    override val actionStringResId =
        if (on) R.string.device_item_control_stop else R.string.device_item_control_clean
}
