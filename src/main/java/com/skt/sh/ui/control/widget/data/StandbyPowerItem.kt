/*
 * Device item where "on" is the only on value. The "auto" value shows a localized label and stays
 * off.
 */
package com.skt.sh.ui.control.widget.data

import android.content.Context

import com.skt.sh.R
import com.skt.sh.network.model.ReqWidgetSetVillageList

class StandbyPowerItem(
    context: Context,
    data: ReqWidgetSetVillageList.UserDeviceData
) : BaseDeviceItem(data) {

    override val on: Boolean = data.widgetControlFncStauts == "on"

    /**
     * For any value other than "auto", the status is empty.
     */
    override var status: String =
        if (data.widgetControlFncStauts == "auto") context.getString(R.string.widget_device_auto)
        else ""
}
