/*
 * Widget item that is always off, shows no status and no bitmap, and takes a local icon resource
 * from widgetKindCd.
 */
package com.skt.sh.ui.control.widget.data

import android.graphics.Bitmap

import com.skt.sh.network.model.ReqWidgetSetVillageList
import com.skt.sh.util.getAppWidgetModeIconResId

class SmartModeItem(
    data: ReqWidgetSetVillageList.UserDeviceData
) : ControlItem(data) {

    override var status = ""

    override val iconResId = getAppWidgetModeIconResId(data.widgetKindCd)

    override val iconBitmap: Bitmap? = null

    override val on = false
}
