/*
 * Maps the device kind read from widgetKindCd to the matching ControlItem subclass; ControlItem.of
 * calls it for connected D or B entries. SENSER and ZIKIMI share one item type, and only three
 * item types receive the Context. Any kind without a branch falls back to a BaseDeviceItem.
 */
package com.skt.sh.ui.control.widget.data

import android.content.Context
import com.skt.sh.network.model.ReqWidgetSetVillageList
import com.skt.sh.util.DeviceUtils

object DeviceItemFactory {
    fun create(context: Context, data: ReqWidgetSetVillageList.UserDeviceData): ControlItem {
        return when (DeviceUtils.DeviceKind.strToDeviceKind(data.widgetKindCd)) {
            // The returned item may still have its status overwritten afterwards by
            // setAsNotControllable in ControlItem.of.
            DeviceUtils.DeviceKind.SENSER,DeviceUtils.DeviceKind.ZIKIMI -> OpeningSafetySensorItem(context, data)
            DeviceUtils.DeviceKind.GASVALVE -> GasValveItem(context, data)
            DeviceUtils.DeviceKind.STANDBYPOWER -> StandbyPowerItem(context, data)
            DeviceUtils.DeviceKind.WINDOWGUARD -> WindowGuardItem(data)
            DeviceUtils.DeviceKind.ENERGYMETER -> EnergyMeterItem(data)
            DeviceUtils.DeviceKind.ROBOTVACUUMCLEANER -> RobotVacuumCleanerItem(data)
            DeviceUtils.DeviceKind.WATERPURIFIER -> WaterPurifierItem(data)
            DeviceUtils.DeviceKind.HOOD -> HoodItem(data)
            DeviceUtils.DeviceKind.AIRQUALITY -> AirQualityItem(data)
            DeviceUtils.DeviceKind.CHAIR -> ChairItem(data)
            DeviceUtils.DeviceKind.STRONGBOX -> StrongBoxItem(data)
            DeviceUtils.DeviceKind.WASHER -> WasherItem(data)
            DeviceUtils.DeviceKind.FAN -> FanItem(data)
            DeviceUtils.DeviceKind.BTV -> BtvItem(data)
            else -> BaseDeviceItem(data)
        }
    }
}
