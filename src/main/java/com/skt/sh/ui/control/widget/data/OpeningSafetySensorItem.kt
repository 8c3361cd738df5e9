/*
 * Widget item that turns on, with an alert background, when the reported status matches a sensor
 * warning string.
 */
package com.skt.sh.ui.control.widget.data

import android.content.Context

import com.skt.sh.R
import com.skt.sh.network.model.ReqWidgetSetVillageList

class OpeningSafetySensorItem(
    context: Context,
    data: ReqWidgetSetVillageList.UserDeviceData
) : ControlItem(data) {

    /**
     * This compares against string resources, so it matches only status text in the device's
     * current locale.
     */
    override val on =
        data.widgetStatusTemp == context.getString(R.string.widget_device_opened)
                || data.widgetStatusTemp == context.getString(R.string.widget_device_warning)

    override val iconBgResId =
        if (on) R.drawable.bg_appwidget_icon_alert else R.drawable.bg_appwidget_icon_off
}
