/*
 * Fallback item with an empty status, no bitmap, and -1 for both icon resource ids.
 */
package com.skt.sh.ui.control.widget.data

import android.graphics.Bitmap

import com.skt.sh.network.model.ReqWidgetSetVillageList

class UnknownItem(
    data: ReqWidgetSetVillageList.UserDeviceData
) : ControlItem(data) {

    override var status = ""

    override val iconResId = -1

    override val iconBgResId = -1

    override val iconBitmap: Bitmap? = null
}
