/*
 * Energy meter tile that always shows the lit icon, loaded once when built, on the on background
 * regardless of state.
 */
package com.skt.sh.ui.control.widget.data

import android.graphics.Bitmap
import com.skt.sh.R
import com.skt.sh.network.model.ReqWidgetSetVillageList
import com.skt.sh.ui.control.widget.AppWidgetIconLoader

class EnergyMeterItem(data: ReqWidgetSetVillageList.UserDeviceData): ControlItem(data) {
    override val iconBitmap: Bitmap? = AppWidgetIconLoader.getIcon(iconUrl(data, true))
    override val iconBgResId = R.drawable.bg_appwidget_icon_on
}
