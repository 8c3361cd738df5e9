/*
 * Tile that is on only when the status text matches the one listed value.
 */
package com.skt.sh.ui.control.widget.data

import com.skt.sh.network.model.ReqWidgetSetVillageList

class ChairItem(data: ReqWidgetSetVillageList.UserDeviceData): ControlItem(data) {
    override val on: Boolean = data.widgetStatusTemp == "앉아있음"
}
