/*
 * Room DAO for the devices table that backs the app widgets, keyed by uid and grouped by
 * appWidgetId. It lets callers read all rows or the rows of one widget in orderNum order, bulk
 * insert with replacement, and delete per device, per widget or everything. Its two UPDATE queries
 * change status columns of one row in place. Room runs these calls on the calling thread.
 */
package com.skt.sh.ui.control.widget

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
interface AppWidgetDeviceDao {

    @Query("SELECT * FROM devices")
    fun getAll(): List<AppWidgetDevice>

    /**
     * Rows come back in display order through orderNum. An unknown widget id gives an empty list.
     */
    @Query("SELECT * FROM devices WHERE appWidgetId = :appWidgetId ORDER BY orderNum")
    fun getAllDevicesOf(appWidgetId: Int): List<AppWidgetDevice>

    /**
     * A row that conflicts with an existing key replaces it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(devices: List<AppWidgetDevice>)

    @Delete
    fun delete(device: AppWidgetDevice)

    @Query("DELETE FROM devices WHERE appWidgetId = :appWidgetId")
    fun deleteByAppWidgetId(appWidgetId: Int)

    @Query("DELETE FROM devices")
    fun deleteAll()

    /**
     * Returns null when no row has this uid.
     */
    @Query("SELECT * FROM devices WHERE uid = :deviceId")
    fun getDeviceOf(deviceId: String): AppWidgetDevice?

    @Query("UPDATE devices SET statusTemp = :statusTemp, controlFuncStatus = :controlFncStatus WHERE uid = :deviceId")
    fun updateDeviceStatus(deviceId: String, statusTemp: String, controlFncStatus: String)

    /**
     * Only the status columns change. An unknown deviceId updates no rows.
     */
    @Query("UPDATE devices SET connectedYn = :connStatYn, controllableYn = :controlYn, payUseCode = :payUseCd, kindName = :widgetKindNm, statusTemp = :widgetStatusTemp, controlFuncCode = :widgetControlFncCd, controlFuncStatus = :widgetControlFncStauts, controlFuncValue = :widgetControlFncVal WHERE uid = :deviceId")
    fun updateDeviceInfo(deviceId: String, connStatYn: String, controlYn: String, payUseCd: String, widgetKindNm: String, widgetStatusTemp: String, widgetControlFncCd: String, widgetControlFncStauts: String, widgetControlFncVal: String)
}
