/*
 * Renders one device row of a home widget list from a UserDeviceData record, inside a LinearLayout
 * that inflates its own row layout. setData sets the icon, name and raw status text, then branches
 * on svcType: "M" goes to setModeDisplay, "D" and "B" wrap the data in a ControlItem and go to the
 * error display or setDeviceDisplay, and "E" shows an elevator call button. Each display helper
 * sets the visibility of the dot icon, status icon, status text and action button itself, so the
 * helper called last decides the row's final look. Any other svcType changes only the icon, name
 * and status text.
 */
package com.skt.sh.ui.control.widget

import android.content.Context
import android.graphics.Color
import android.support.v4.content.res.ResourcesCompat
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.skt.sh.R
import com.skt.sh.network.model.ReqWidgetSetVillageList
import com.skt.sh.ui.control.widget.data.ControlItem
import com.skt.sh.ui.control.widget.data.NotConnectedItem
import com.skt.sh.util.DeviceUtils
import com.skt.sh.util.DeviceUtils.DeviceKind
import com.skt.sh.util.ImageLoader
import com.skt.sh.util.getAppWidgetIconRes

class WidgetDeviceItemView : LinearLayout {

    /**
     * Bound once in initView, which every constructor calls, so they are set before setData can
     * run.
     */
    private lateinit var deviceIcon: ImageView
    private lateinit var onOffIcon: ImageView
    private lateinit var statusIcon: ImageView
    private lateinit var deviceName: TextView
    private lateinit var deviceStatus : TextView
    private lateinit var deviceAction: TextView

    constructor(context: Context): super(context) {
       initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleIntArg: Int): super(context, attrs, defStyleIntArg) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleIntArg: Int, defStyleRes: Int): super(context, attrs, defStyleIntArg, defStyleRes) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflated with attachToRoot false and then added by addView, so the row layout becomes
        // the single child of this view.
        val v: View = LayoutInflater.from(context).inflate(R.layout.widget_layout_base_row, this, false)
        with(v) {
            // The non-null assertions make construction throw if the row layout lacks any of these
            // ids.
            deviceIcon = this.findViewById(R.id.widget_item_device_icon)!!
            onOffIcon = this.findViewById(R.id.widget_item_device_on_off_icon)!!
            statusIcon = this.findViewById(R.id.widget_item_device_status_icon)!!
            deviceName = this.findViewById(R.id.widget_item_device_name)!!
            deviceStatus = this.findViewById(R.id.widget_item_device_status)!!
            deviceAction = this.findViewById(R.id.widget_item_device_action)!!
        }
        addView(v)
    }

    private fun setDeviceDisplay(item: ControlItem) {
        val kind = DeviceKind.strToDeviceKind(item.data.widgetKindCd)
        when (kind) {
            // An open gas valve offers a lock action and always shows the off dot, whatever its
            // state. A closed one shows "locked" only for svcType "B"; otherwise null keeps the
            // status text set in setData.
            DeviceKind.GASVALVE -> if (item.on) {
                setDeviceOnOffDisplay(kind, false, R.string.widget_device_lock)
                return
            } else {
                setDeviceInfoDisplay(if (item.data.svcType == "B")
                    context.getString(R.string.widget_device_locked) else null)
                return
            }

            // Status is compared with localized strings, so a value in another language matches
            // neither branch. An opened WINDOWGUARD keeps the icon chosen in setData.
            DeviceKind.SENSER, DeviceKind.ZIKIMI, DeviceKind.WINDOWGUARD -> {
                if (item.data.widgetStatusTemp == context.getString(R.string.widget_device_opened)) {
                    if (kind == DeviceKind.SENSER) {
                        deviceIcon.setImageResource(R.drawable.device_small_23_r)
                    } else if (kind == DeviceKind.ZIKIMI) {
                        deviceIcon.setImageResource(R.drawable.device_small_33_r)
                    }
                } else if (item.data.widgetStatusTemp == context.getString(R.string.widget_device_warning)) {
                    deviceIcon.setImageResource(R.drawable.device_small_38_r)
                }
                setDeviceInfoDisplay(null)
                return
            }

            DeviceKind.STANDBYPOWER -> {
                // A non-empty item.status is shown as plain text; an empty one falls back to an
                // on/off button labelled with the off string.
                val status = item.status.isNotEmpty()
                if (status) {
                    setDeviceInfoDisplay(item.status)
                    return
                } else {
                    setDeviceOnOffDisplay(kind, item.on, R.string.widget_device_off)
                    return
                }
            }

            else -> {
            }
        }
        // Every kind not handled above ends here; -1 means the item has no action. INVISIBLE keeps
        // the status text's space while the button is removed.
        if (item.actionStringResId != -1) {
            setDeviceOnOffDisplay(kind, item.on, item.actionStringResId)
        } else {
            deviceAction.visibility = View.GONE
            deviceStatus.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows only the status text, which may be null, and hides the dot, status icon and action
     * button.
     */
    private fun setDeviceErrorDisplay(err: String?) {
        deviceAction.visibility = View.GONE
        onOffIcon.visibility = View.GONE
        statusIcon.visibility = View.GONE
        deviceStatus.visibility = View.VISIBLE
        deviceStatus.text = err
    }

    /**
     * A null info keeps the text already written by setData.
     */
    private fun setDeviceInfoDisplay(info: String?) {
        onOffIcon.visibility = View.GONE
        statusIcon.visibility = View.GONE
        deviceAction.visibility = View.GONE
        deviceStatus.visibility = View.VISIBLE
        if(info != null) {
            deviceStatus.text = info
        }
        deviceIcon.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun setDeviceOnOffDisplay(kind: DeviceKind, on: Boolean, resId: Int) {
        // Door locks get the button without the on/off dot.
        onOffIcon.visibility = if (kind == DeviceKind.DOORLOCK) View.GONE else View.VISIBLE
        statusIcon.visibility = View.GONE
        deviceAction.visibility = View.VISIBLE
        deviceStatus.visibility = View.GONE
        deviceIcon.setBackgroundColor(Color.TRANSPARENT)

        if (on) {
            onOffIcon.setImageResource(R.drawable.device_dot_on)
            deviceAction.setBackgroundResource(R.drawable.widget_button_on_background)
        } else {
            onOffIcon.setImageResource(R.drawable.device_dot_off)
            deviceAction.setBackgroundResource(R.drawable.widget_button_off_background)
        }

        with(context){
            // White text on both the on and off button backgrounds.
            deviceAction.setTextColor(ResourcesCompat.getColor(resources, R.color.color_ffffff, null))
            deviceAction.text = getString(resId)
        }
    }

    /**
     * fineDust true shows a dark-text mode button with actionText; false shows the status icon and
     * text on a grey icon background.
     */
    private fun setModeDisplay(fineDust: Boolean, actionText: String?) {
        onOffIcon.visibility = View.GONE

        if (fineDust) {
            deviceAction.visibility = View.VISIBLE
            statusIcon.visibility = View.GONE
            deviceStatus.visibility = View.GONE
            deviceIcon.setBackgroundColor(Color.TRANSPARENT)

            deviceAction.setBackgroundResource(R.drawable.device_btn_mode)

            with(context){
                deviceAction.setTextColor(ResourcesCompat.getColor(resources, R.color.color_333333, null))
                deviceAction.text = actionText
            }

        } else {
            deviceAction.visibility = View.GONE
            statusIcon.visibility = View.VISIBLE
            deviceStatus.visibility = View.VISIBLE
            deviceIcon.setBackgroundColor(Color.parseColor("#BDBDBD"))
        }
    }

    fun setData(data: ReqWidgetSetVillageList.UserDeviceData) {

        // Elevators get a fixed icon. Other types use the app's widget icon table, and -1 falls
        // back to loading the registration icon, with device_icon_none as the placeholder and
        // error image.
        if (data.svcType == "E") {
            deviceIcon.setImageResource(R.drawable.ic_appwidget_elevator_dim)
        } else {
            val widgetIconRes = getAppWidgetIconRes(data.svcType, data.widgetKindCd)
            if (widgetIconRes != -1) {
                deviceIcon.setImageResource(widgetIconRes)
            } else {
                ImageLoader.getInstance()
                        .display(deviceIcon, DeviceUtils.getRegistrationIcon(data.widgetKindCd),
                                R.drawable.device_icon_none, R.drawable.device_icon_none)
            }
        }

        deviceName.text = data.widgetNm
        // This is the default status text; setDeviceInfoDisplay(null) leaves it, while the other
        // helpers may hide or replace it.
        deviceStatus.text = data.widgetStatusTemp

        val kind = DeviceKind.strToDeviceKind(data.widgetKindCd)

        // For example, status "none" or "" shows the run button, and "on" shows the status text
        // with the status icon.
        if (data.svcType == "M") {
            // A mode without a status ("none" or empty) shows the run button
            if (data.widgetStatusTemp == "none" || TextUtils.isEmpty(data.widgetStatusTemp)) {
                setModeDisplay(true, context.getString(R.string.widget_mode_run))
            } else {
                setModeDisplay(false, null)
            }
        } else if (data.svcType == "D" || data.svcType == "B") {
            // Unreachable or uncontrollable devices show item.status as an error instead of any
            // action.
            val item = ControlItem.of(context, data)
            val notControllable = item.notControllable
            val notConnect = item is NotConnectedItem
            if (notControllable || notConnect) {
                setDeviceErrorDisplay(item.status)
            } else {
                setDeviceDisplay(item)
            }
        } else if (data.svcType == "E") {
            // Passing true gives the on background to the call button; the dot is then hidden,
            // since an elevator has no on/off state here.
            setDeviceOnOffDisplay(kind, true, R.string.widget_elevator_call)
            onOffIcon.visibility = View.GONE
        }
    }
}
