/*
 * Item that reports on for every device, whatever its data holds.
 */
package com.skt.sh.ui.control.widget.data

import com.skt.sh.network.model.ReqWidgetSetVillageList

class WaterPurifierItem(
    data: ReqWidgetSetVillageList.UserDeviceData
) : ControlItem(data) {

    override val on = true
}
