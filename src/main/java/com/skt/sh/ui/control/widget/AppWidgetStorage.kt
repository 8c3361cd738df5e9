/*
 * Stores each widget's setting and device list in AppWidgetDatabase through two DAOs, plus a few
 * values in Preferences. Also converts between the network model UserDeviceData and the
 * AppWidgetDevice entity. init must run before any other call, because the database is created
 * lazily from the saved application context on first use. Device rows belong to a widget id, and
 * update and updateAppWidgetDevices give them an order number taken from their position in the
 * list.
 */
package com.skt.sh.ui.control.widget

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import com.skt.sh.network.model.ReqWidgetSetVillageList.UserDeviceData
import com.skt.sh.util.Preferences
import com.skt.sh.network.model.ReqWidgetSetVillageList

@SuppressLint("StaticFieldLeak")
object AppWidgetStorage {
    /**
     * Built on first access, so init must already have set context; otherwise reading the lateinit
     * field throws.
     */
    private val db: AppWidgetDatabase by lazy { AppWidgetDatabase.getInstance(context) }
    private lateinit var context: Context

    @JvmStatic
    fun init(context: Context) {
        // Keeping the application context means this process-wide object does not hold on to an
        // activity.
        this.context = context.applicationContext
    }

    /**
     * Wipes both tables and the widget settings held in Preferences.
     */
    fun clear() {
        db.appWidgetDao().deleteAll()
        db.appWidgetDeviceDao().deleteAll()
        Preferences.clearAppWidgetSettings()
    }

    /**
     * Removes one widget's setting and its device rows; Preferences are left as they are.
     */
    fun delete(appWidgetId: Int) {
        db.appWidgetDao().deleteById(appWidgetId)
        db.appWidgetDeviceDao().deleteByAppWidgetId(appWidgetId)
    }

    fun getAllDevices(): List<UserDeviceData> {
        return db.appWidgetDeviceDao().getAll().toUserDeviceDataList()
    }

    /**
     * INVALID_APPWIDGET_ID returns the devices stored for all widgets, the same as getAllDevices.
     */
    fun getAllDevicesOf(appWidgetId: Int): List<UserDeviceData> {
        return if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
            db.appWidgetDeviceDao().getAll().toUserDeviceDataList()
        else
            db.appWidgetDeviceDao().getAllDevicesOf(appWidgetId).toUserDeviceDataList()
    }

    fun getDeviceOf(deviceId: String): UserDeviceData? {
        return db.appWidgetDeviceDao().getDeviceOf(deviceId)?.toUserDeviceData()
    }

    fun getSettingOf(appWidgetId: Int): AppWidgetSetting? {
        return db.appWidgetDao().getSettingOf(appWidgetId)
    }

    /**
     * Writes the setting and then replaces the widget's device rows: existing rows are deleted and
     * the list is inserted with order numbers 0, 1, 2 in list order. The confirm-popup flag is
     * also written to Preferences, through a call that takes no widget id.
     */
    fun update(
        appWidgetId: Int, useConfirmPopup: Boolean, devices: List<UserDeviceData>,
        theme: Int = APP_WIDGET_THEME_WHITE, fontSize: Int = FONT_SIZE_NORMAL,
        backgroundTransparency: Int = 50, lastUpdateTime: Long = System.currentTimeMillis()
    ) {
        db.appWidgetDao().insert(
            AppWidgetSetting(
                appWidgetId, useConfirmPopup,
                theme, fontSize, backgroundTransparency, lastUpdateTime
            )
        )
        db.appWidgetDeviceDao().deleteByAppWidgetId(appWidgetId)
        db.appWidgetDeviceDao().insertAll(devices.toEntityList(appWidgetId))
        Preferences.setAppWidgetPrePopupYn(useConfirmPopup)
    }

    fun updateAppWidgetDeviceStatus(
        deviceId: String,
        statusTemp: String,
        controlFncStatus: String
    ) {
        db.appWidgetDeviceDao().updateDeviceStatus(deviceId, statusTemp, controlFncStatus)
    }

    /**
     * Replaces only the device rows and keeps the setting; order numbers follow list order, as in
     * update.
     */
    fun updateAppWidgetDevices(appWidgetId: Int, devices: List<UserDeviceData>) {
        db.appWidgetDeviceDao().apply {
            deleteByAppWidgetId(appWidgetId)
            insertAll(
                ArrayList<AppWidgetDevice>(devices.size).apply {
                    devices.forEachIndexed { index, device ->
                        add(device.toEntity(appWidgetId, index))
                    }
                }
            )
        }
    }

    /**
     * Updates existing rows matched by widgetId: connection, control, payment, kind name, status
     * and control function fields. Name, code, service type, kind code, maker and sort index are
     * not written. A null control value is stored as an empty string.
     */
    fun updateAppWidgetDevices(devices: List<UserDeviceData>) {
        db.appWidgetDeviceDao().apply {
            devices.forEach { device ->
                updateDeviceInfo(
                    deviceId = device.widgetId,
                    connStatYn = device.connStatYn,
                    controlYn = device.controlYn,
                    payUseCd = device.payUseCd,
                    widgetKindNm = device.widgetKindNm,
                    widgetStatusTemp = device.widgetStatusTemp,
                    widgetControlFncCd = device.widgetControlFncCd,
                    widgetControlFncStauts = device.widgetControlFncStauts,
                    widgetControlFncVal= device.widgetControlFncVal ?: ""
                )
            }
        }
    }

    /**
     * Changes only the timestamp shown in the widget header.
     */
    fun updateLastUpdateTime(appWidgetId: Int, lastUpdateTime: Long) {
        db.appWidgetDao().updateLastUpdateTime(appWidgetId, lastUpdateTime)
    }
}

/**
 * The type argument is the widget id the row is stored under, while the entity's type comes from
 * dvcType. A null dvcNm or widgetControlFncVal becomes an empty string.
 */
fun ReqWidgetSetVillageList.UserDeviceData.toEntity(type: Int, position: Int) = AppWidgetDevice(
    uid = widgetId,
    name = widgetNm,
    code = widgetCd,
    serviceType = svcType,
    groupYn = grpYn,
    connectedYn = connStatYn,
    controllableYn = controlYn,
    payUseCode = payUseCd,
    kindCode = widgetKindCd,
    kindName = widgetKindNm,
    makerName = makerNm,
    dvcName = dvcNm ?: "",
    sortIndex = sortIndex,
    statusTemp = widgetStatusTemp,
    controlFuncCode = widgetControlFncCd,
    controlFuncStatus = widgetControlFncStauts,
    controlFuncValue = widgetControlFncVal ?: "",
    type = dvcType, orderNum = position, appWidgetId = type
)

/**
 * Each device's index becomes its order number, so a three-device list is stored as 0, 1, 2.
 */
fun List<ReqWidgetSetVillageList.UserDeviceData>.toEntityList(type: Int) =
    this.mapIndexed { index, userDeviceData -> userDeviceData.toEntity(type, index) }



/**
 * The order number and widget id are not copied back, so they are lost on a round trip.
 */
fun AppWidgetDevice.toUserDeviceData() = ReqWidgetSetVillageList.UserDeviceData().also {
    it.widgetId = uid
    it.widgetNm = name
    it.widgetCd = code
    it.svcType = serviceType
    it.grpYn = groupYn
    it.connStatYn = connectedYn
    it.controlYn = controllableYn
    it.payUseCd = payUseCode
    it.widgetKindCd = kindCode
    it.widgetKindNm = kindName
    it.makerNm = makerName
    it.dvcNm = dvcName
    it.sortIndex = sortIndex
    it.widgetStatusTemp = statusTemp
    it.widgetControlFncCd = controlFuncCode
    it.widgetControlFncStauts = controlFuncStatus
    it.widgetControlFncVal = controlFuncValue
    it.dvcType = type
}

/**
 * Keeps the order in which the DAO returned the entities.
 */
fun List<AppWidgetDevice>.toUserDeviceDataList() =
    this.map { it.toUserDeviceData() }
