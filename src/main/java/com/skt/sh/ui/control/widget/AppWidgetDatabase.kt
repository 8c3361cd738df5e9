/*
 * Room database at schema version 2 that holds widget settings and devices, with one shared
 * instance per process. getInstance builds it on the first call, under a lock on the companion. It
 * opens appwidgets.db with main-thread queries allowed and the 1-to-2 migration registered. The
 * two DAO accessors give callers access to the tables.
 */
package com.skt.sh.ui.control.widget

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.migration.Migration
import android.content.Context

@Database(entities = [AppWidgetSetting::class, AppWidgetDevice::class], version = 2, exportSchema = false)
abstract class AppWidgetDatabase : RoomDatabase() {
    abstract fun appWidgetDao() : AppWidgetDao
    abstract fun appWidgetDeviceDao() : AppWidgetDeviceDao

    companion object {
        private var instance: AppWidgetDatabase? = null

        val MIGRATION_1_2: Migration by lazy {
            object : Migration(1, 2) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // Rows stored under version 1 get an empty dvcName, so the NOT NULL column
                    // needs no backfill.
                    database.execSQL("ALTER TABLE devices ADD COLUMN dvcName TEXT NOT NULL DEFAULT ''")
                }
            }
        }

        fun getInstance(context: Context): AppWidgetDatabase {
            if (instance == null) {
                synchronized(this) {
                    // The check runs again inside the lock, so two threads that both pass the
                    // first check build only one database.
                    if (instance == null) {
                        instance = Room.databaseBuilder(
                                context.applicationContext,
                                AppWidgetDatabase::class.java,
                                "appwidgets.db")
                                .allowMainThreadQueries()
                                .addMigrations(MIGRATION_1_2)
                                .build()
                    }
                }
            }
            return instance!!
        }
    }
}
