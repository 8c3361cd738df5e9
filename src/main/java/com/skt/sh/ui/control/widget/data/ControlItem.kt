/*
 * Models the data behind each widget tile. The companion's of picks a subclass by service type.
 * For D or B devices it returns a not-connected item when offline; otherwise it builds the item
 * through the factory and then marks it not controllable if control is refused. Subclasses
 * override the open properties to change the on state, status text, icon, background and action
 * label.
 */
package com.skt.sh.ui.control.widget.data

import android.content.Context
import android.graphics.Bitmap
import com.skt.sh.R
import com.skt.sh.network.model.ReqWidgetSetVillageList
import com.skt.sh.ui.control.widget.AppWidgetIconLoader
import com.skt.sh.util.AppLogger
import com.skt.sh.util.DeviceUtils

abstract class ControlItem(val data: ReqWidgetSetVillageList.UserDeviceData) : AppWidgetItem() {
    companion object {
        private const val STATUS_NEEDS_PAYMENT = "결제 필요"
        private const val STATUS_PAYMENT_EXPIRED = "사용 만료"

        /**
         * The order matters: setAsNotControllable runs after the subclass constructor, so its
         * status replaces whatever the subclass set. An unknown service type is reported and still
         * yields an UnknownItem rather than throwing.
         */
        fun of(context: Context, data: ReqWidgetSetVillageList.UserDeviceData): ControlItem {
            return when(data.svcType) {
                "M" -> SmartModeItem(data)
                "E" -> ElevatorItem(context, data)
                "D", "B" -> {
                    if (notConnected(data)) {
                        NotConnectedItem(data)
                    } else {
                        DeviceItemFactory.create(context, data).also {
                            if (notControllable(data)) {
                                it.setAsNotControllable(data)
                            }
                        }
                    }
                }
                else -> {
                    AppLogger.report(IllegalArgumentException("Unknown svcType: ${data.svcType}"))
                    UnknownItem(data)
                }
            }
        }
    }
    val name: String = data.widgetNm
    open val on: Boolean = false
    open var status = data.widgetStatusTemp?: ""
    open val iconResId = R.drawable.device_icon_none
    /**
     * This getter recomputes the bitmap from the current on state on every read, while subclasses
     * that assign a value fix it at construction.
     */
    open val iconBitmap: Bitmap?
        get() = AppWidgetIconLoader.getIcon(iconUrl(data, on))
    open val iconBgResId: Int
        get() = if (on) R.drawable.bg_appwidget_icon_on else R.drawable.bg_appwidget_icon_off
    /**
     * The label names the opposite action: for example, status "on" gives the off string. "open"
     * gives close only for the open/close command and lock otherwise, and an unknown status gives
     * -1.
     */
    open val actionStringResId = when (data.widgetControlFncStauts) {
        "on" -> R.string.widget_device_off
        "off" ->R.string.widget_device_on
        "open" -> if(data.widgetControlFncCd == DeviceUtils.DeviceCommand.OpenClose.value) R.string.widget_device_close else R.string.widget_device_lock
        "close" ->R.string.widget_device_open
        "lock" ->R.string.widget_device_open
        else -> -1
    }
    open var notControllable = false
    fun setAsNotControllable(data: ReqWidgetSetVillageList.UserDeviceData) {
        // Every branch sets notControllable, and an unknown payment code is reported and leaves
        // the status empty.
        when (data.payUseCd) {
            "02" -> {
                status = STATUS_NEEDS_PAYMENT
                notControllable = true
            }
            "01" -> {
                status = STATUS_PAYMENT_EXPIRED
                notControllable = true
            }
            else -> {
                AppLogger.report(IllegalStateException("Unknown payment status: ${data.payUseCd}"))
                status = ""
                notControllable = true
            }
        }
    }

}
