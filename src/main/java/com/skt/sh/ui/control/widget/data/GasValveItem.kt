/*
 * Gas valve tile whose status reads opened when the base on rule holds ("on" or "open") and locked
 * otherwise.
 */
package com.skt.sh.ui.control.widget.data

import android.content.Context
import com.skt.sh.R
import com.skt.sh.network.model.ReqWidgetSetVillageList

class GasValveItem(context: Context, data: ReqWidgetSetVillageList.UserDeviceData): BaseDeviceItem(data) {
    override var status: String = if (on) {
        context.getString(R.string.widget_device_opened)
    } else {
        context.getString(R.string.widget_device_locked)
    }
}
