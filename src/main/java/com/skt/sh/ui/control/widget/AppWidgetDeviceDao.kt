package com.skt.sh.ui.control.widget

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
internal interface AppWidgetDeviceDao {

    @Query("SELECT * from device")
    fun getAll(): List<AppWidgetDevice>

    @Query("SELECT * from device WHERE appWidgetId = :appWidgetId")
    fun getAllDevicesOf(appWidgetId: Int): List<AppWidgetDevice>

    /**
     * REPLACE means a row that clashes on a key is deleted and the new one is inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(devices: List<AppWidgetDevice>)

    @Delete
    fun delete(device: AppWidgetDevice)

    @Query("DELETE FROM device WHERE appWidgetId = :appWidgetId")
    fun deleteByAppWidgetId(appWidgetId: Int)

    @Query("DELETE FROM device")
    fun deleteAll()

    /**
     * Returns null when no row has this deviceId.
     */
    @Query("SELECT * FROM device WHERE deviceId = :deviceId")
    fun getDeviceOf(deviceId: String): AppWidgetDevice?

    @Query("UPDATE device SET deviceStatus = :status, deviceStatusReason = :statusReason WHERE deviceId = :deviceId")
    fun updateDeviceStatus(deviceId: String, status: String, statusReason: String)

    /**
     * group is quoted because GROUP is an SQL keyword. An unknown deviceId updates no rows.
     */
    @Query("UPDATE device SET name = :name, kindCode = :kindCode, modelName = :modelName, nickname = :nickname, imageUrl = :imageUrl, location = :location, `group` = :group, extra = :extra WHERE deviceId = :deviceId")
    fun updateDeviceInfo(deviceId: String, name: String, kindCode: String, modelName: String, nickname: String, imageUrl: String, location: String, group: String, extra: String)
}
