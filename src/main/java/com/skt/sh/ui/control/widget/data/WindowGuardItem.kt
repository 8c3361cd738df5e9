/*
 * Item whose icon background follows one of four fixed status literals. Its icon is fetched
 * through AppWidgetIconLoader with iconUrl(data, true).
 */
package com.skt.sh.ui.control.widget.data

import com.skt.sh.R
import com.skt.sh.network.model.ReqWidgetSetVillageList
import com.skt.sh.ui.control.widget.AppWidgetIconLoader

class WindowGuardItem(
    data: ReqWidgetSetVillageList.UserDeviceData
) : ControlItem(data) {

    /**
     * Each literal picks its own colour. Any other value falls to the white background.
     */
    override val iconBgResId = when (data.widgetStatusTemp) {
        "\uacbd\uace0" -> R.drawable.bg_appwidget_icon_alert
        "\uc810\uac80" -> R.drawable.bg_appwidget_icon_dark_orange
        "\uc815\uc0c1" -> R.drawable.bg_appwidget_icon_blue
        "\uc8fc\uc758" -> R.drawable.bg_appwidget_icon_bright_orange
        else -> R.drawable.bg_appwidget_white
    }

    override val iconBitmap = AppWidgetIconLoader.getIcon(iconUrl(data, true))
}
