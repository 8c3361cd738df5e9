/*
 * Room access interface for the appwidgets table. It reads every row or one row by uid, writes
 * rows so that an existing uid is replaced, deletes by entity, by uid or all at once, and changes
 * only lastUpdateTime for one widget.
 */
package com.skt.sh.ui.control.widget

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
interface AppWidgetDao {

    @Query(value = "SELECT * FROM appwidgets")
    fun getAll(): List<AppWidgetSetting>

    /**
     * Returns null when no row has that uid.
     */
    @Query(value = "SELECT * FROM appwidgets WHERE uid = :appWidgetId")
    fun getSettingOf(appWidgetId: Int): AppWidgetSetting?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(setting: AppWidgetSetting)

    @Delete
    fun delete(setting: AppWidgetSetting)

    @Query(value = "DELETE FROM appwidgets WHERE uid = :appWidgetId")
    fun deleteById(appWidgetId: Int)

    /**
     * If no time is passed, the default is the current wall-clock time in milliseconds when the
     * call is made.
     */
    @Query(value = "UPDATE appwidgets SET lastUpdateTime = :lastUpdateTime WHERE uid = :appWidgetId")
    fun updateLastUpdateTime(appWidgetId: Int, lastUpdateTime: Long = System.currentTimeMillis())

    @Query(value = "DELETE FROM appwidgets")
    fun deleteAll()
}
