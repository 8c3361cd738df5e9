/*
 * Air-quality widget tile whose icon is always the lit variant, loaded once at construction, with
 * its background color chosen by the status text.
 */
package com.skt.sh.ui.control.widget.data

import android.graphics.Bitmap
import com.skt.sh.R
import com.skt.sh.network.model.ReqWidgetSetVillageList
import com.skt.sh.ui.control.widget.AppWidgetIconLoader

class AirQualityItem(data: ReqWidgetSetVillageList.UserDeviceData) : ControlItem(data) {

    override val iconBitmap: Bitmap? = AppWidgetIconLoader.getIcon(iconUrl(data, true))

    /**
     * Each of the four known status strings picks its own background, and any other value,
     * including null, gets white.
     */
    override val iconBgResId: Int = when(data.widgetStatusTemp) {
        "좋음" -> R.drawable.bg_appwidget_icon_blue
        "보통" -> R.drawable.bg_appwidget_icon_green
        "나쁨" -> R.drawable.bg_appwidget_icon_dark_orange
        "매우나쁨" -> R.drawable.bg_appwidget_icon_alert
        else -> R.drawable.bg_appwidget_white
    }

}
