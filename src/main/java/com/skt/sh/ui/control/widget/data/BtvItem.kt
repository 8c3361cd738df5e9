/*
 * Device tile that shows the raw status text, or empty when it is null, over the base on rule.
 */
package com.skt.sh.ui.control.widget.data

import com.skt.sh.network.model.ReqWidgetSetVillageList

class BtvItem(data: ReqWidgetSetVillageList.UserDeviceData): BaseDeviceItem(data) {
    override var status: String = data.widgetStatusTemp ?: ""
}
