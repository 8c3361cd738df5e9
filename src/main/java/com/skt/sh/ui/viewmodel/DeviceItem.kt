/*
 * Holds one device row: a fixed name, replaceable device data, and observable fields for icon,
 * status, reservation, switch and disabled state.
 */
package com.skt.sh.ui.viewmodel

import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.databinding.ObservableInt
import android.graphics.drawable.Drawable
import android.view.View

import com.skt.sh.ui.control.home.HomeDeviceInfo

class DeviceItem(
    val name: String,
    data: HomeDeviceInfo
) : DeviceListItem() {
    /**
     * Can be reassigned, but nuguSupportIconVisibility is fixed from the constructor data.
     */
    var data: HomeDeviceInfo = data

    val icon = ObservableField<Drawable>()
    val problem = ObservableField("")
    val status = ObservableField("")
    val hasReserved = ObservableBoolean(false)
    val switchVisibility = ObservableInt(View.VISIBLE)
    /**
     * 'Y' or 'y' shows the icon; a null value hides it.
     */
    val nuguSupportIconVisibility: Int =
        if ("Y".equals(data.originData?.nuguSupportYn, true)) View.VISIBLE else View.GONE
    val switchText = ObservableField<String>()
    val switchSelected = ObservableBoolean(false)

    val disabled = ObservableBoolean(false)
}
