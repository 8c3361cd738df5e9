/*
 * Widget item that always uses the off icon background, loads its icon through
 * AppWidgetIconLoader, and shows a placeholder status.
 */
package com.skt.sh.ui.control.widget.data

import android.graphics.Bitmap

import com.skt.sh.R
import com.skt.sh.network.model.ReqWidgetSetVillageList
import com.skt.sh.ui.control.widget.AppWidgetIconLoader

class NotConnectedItem(
    data: ReqWidgetSetVillageList.UserDeviceData
) : ControlItem(data) {

    /**
     * The status is empty when isDisconnectedItem(data) holds, otherwise "-".
     */
    override var status: String =
        if (isDisconnectedItem(data)) "" else "-"

    override val iconBitmap: Bitmap? =
        AppWidgetIconLoader.getIcon(iconUrl(data, false))

    override val iconBgResId = R.drawable.bg_appwidget_icon_off
}
