/*
 * Elevator tile that is always on, so it gets the on background, and it uses a fixed drawable with
 * a null bitmap instead of a downloaded icon.
 */
package com.skt.sh.ui.control.widget.data

import android.content.Context
import android.graphics.Bitmap
import com.skt.sh.R
import com.skt.sh.network.model.ReqWidgetSetVillageList
import com.skt.sh.util.isElevatorCalling

class ElevatorItem(context: Context, data: ReqWidgetSetVillageList.UserDeviceData) : ControlItem(data) {
    // 엘리베이터 호출 중일 때 상태 정보에 표시
    private val STATUS_CALLING: String = context.getString(R.string.widget_elevator_calling)

    override val on: Boolean = true
    /**
     * The calling text shows only while isElevatorCalling() returns true.
     */
    override var status = if (isElevatorCalling()) STATUS_CALLING else ""
    override val iconResId = R.drawable.ic_appwidget_elevator
    override val iconBitmap: Bitmap? = null
}
