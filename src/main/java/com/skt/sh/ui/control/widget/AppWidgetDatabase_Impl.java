/*
 * Builds the SQLite database behind AppWidgetDatabase: it creates, drops and checks the appwidgets
 * and devices tables, builds an open helper from the supplied configuration, and hands out one
 * lazily created instance of each data access object. On open it stores the database handle and
 * starts invalidation tracking for both tables, then runs any registered callbacks. clearAllTables
 * empties both tables in a single transaction and then checkpoints and compacts the file.
 */
package com.skt.sh.ui.control.widget;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppWidgetDatabase_Impl extends AppWidgetDatabase {
    /**
     * Marked volatile so that the unsynchronized null check in the accessor sees an instance that
     * another thread has fully published.
     */
    private volatile AppWidgetDao _appWidgetDao;
    private volatile AppWidgetDeviceDao _appWidgetDeviceDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate declares schema version 2. The first string passed after the delegate is
        // the same identity value that createAllTables writes into room_master_table.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // These column definitions must match the TableInfo built in validateMigration
                // exactly, or opening the database after a migration throws.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `appwidgets` (`uid` INTEGER NOT NULL, `useConfirmPopup` INTEGER NOT NULL, `theme` INTEGER NOT NULL, `fontSize` INTEGER NOT NULL, `backgroundTransparency` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `devices` (`uid` TEXT NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `serviceType` TEXT NOT NULL, `groupYn` TEXT NOT NULL, `connectedYn` TEXT NOT NULL, `controllableYn` TEXT NOT NULL, `payUseCode` TEXT NOT NULL, `kindCode` TEXT NOT NULL, `kindName` TEXT NOT NULL, `makerName` TEXT NOT NULL, `sortIndex` TEXT NOT NULL, `statusTemp` TEXT NOT NULL, `controlFuncCode` TEXT NOT NULL, `controlFuncStatus` TEXT NOT NULL, `controlFuncValue` TEXT NOT NULL, `type` TEXT NOT NULL, `orderNum` INTEGER NOT NULL, `appWidgetId` INTEGER NOT NULL, `dvcName` TEXT NOT NULL, PRIMARY KEY(`uid`))");
                // room_master_table holds the schema identity; INSERT OR REPLACE keeps a single
                // row at the fixed id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"02efa604eabe97f2a00cfb17bb6c44e7\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the two entity tables, leaving room_master_table in place.
                _db.execSQL("DROP TABLE IF EXISTS `appwidgets`");
                _db.execSQL("DROP TABLE IF EXISTS `devices`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // The null check lets the database run when no callback list was supplied.
                if (AppWidgetDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppWidgetDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppWidgetDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored and invalidation tracking is set up before the callbacks
                // run, so tracking is in place before any callback touches the tables.
                AppWidgetDatabase_Impl.this.mDatabase = _db;
                AppWidgetDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppWidgetDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppWidgetDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppWidgetDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(6);
                // The last argument is the primary-key position: 1 for uid and 0 for columns
                // outside the key.
                hashMap.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
                hashMap.put("useConfirmPopup", new TableInfo.Column("useConfirmPopup", "INTEGER", true, 0));
                hashMap.put("theme", new TableInfo.Column("theme", "INTEGER", true, 0));
                hashMap.put("fontSize", new TableInfo.Column("fontSize", "INTEGER", true, 0));
                hashMap.put("backgroundTransparency", new TableInfo.Column("backgroundTransparency", "INTEGER", true, 0));
                hashMap.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "INTEGER", true, 0));
                TableInfo _infoAppWidgets = new TableInfo("appwidgets", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo _existingAppWidgets = TableInfo.read(_db, "appwidgets");
                if (!_infoAppWidgets.equals(_existingAppWidgets)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Migration didn't properly handle appwidgets(com.skt.sh.ui.control.widget.AppWidgetSetting).\n Expected:\n");
                    sb.append(_infoAppWidgets);
                    sb.append("\n Found:\n");
                    sb.append(_existingAppWidgets);
                    throw new IllegalStateException(sb.toString());
                }
                // devices is keyed on a TEXT uid, unlike the integer key of appwidgets; orderNum
                // and appWidgetId are its only INTEGER columns.
                HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(20);
                hashMap2.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", true, 0));
                hashMap2.put("code", new TableInfo.Column("code", "TEXT", true, 0));
                hashMap2.put("serviceType", new TableInfo.Column("serviceType", "TEXT", true, 0));
                hashMap2.put("groupYn", new TableInfo.Column("groupYn", "TEXT", true, 0));
                hashMap2.put("connectedYn", new TableInfo.Column("connectedYn", "TEXT", true, 0));
                hashMap2.put("controllableYn", new TableInfo.Column("controllableYn", "TEXT", true, 0));
                hashMap2.put("payUseCode", new TableInfo.Column("payUseCode", "TEXT", true, 0));
                hashMap2.put("kindCode", new TableInfo.Column("kindCode", "TEXT", true, 0));
                hashMap2.put("kindName", new TableInfo.Column("kindName", "TEXT", true, 0));
                hashMap2.put("makerName", new TableInfo.Column("makerName", "TEXT", true, 0));
                hashMap2.put("sortIndex", new TableInfo.Column("sortIndex", "TEXT", true, 0));
                hashMap2.put("statusTemp", new TableInfo.Column("statusTemp", "TEXT", true, 0));
                hashMap2.put("controlFuncCode", new TableInfo.Column("controlFuncCode", "TEXT", true, 0));
                hashMap2.put("controlFuncStatus", new TableInfo.Column("controlFuncStatus", "TEXT", true, 0));
                hashMap2.put("controlFuncValue", new TableInfo.Column("controlFuncValue", "TEXT", true, 0));
                hashMap2.put("type", new TableInfo.Column("type", "TEXT", true, 0));
                hashMap2.put("orderNum", new TableInfo.Column("orderNum", "INTEGER", true, 0));
                hashMap2.put("appWidgetId", new TableInfo.Column("appWidgetId", "INTEGER", true, 0));
                hashMap2.put("dvcName", new TableInfo.Column("dvcName", "TEXT", true, 0));
                TableInfo _infoDevices = new TableInfo("devices", hashMap2, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo _existingDevices = TableInfo.read(_db, "devices");
                if (!_infoDevices.equals(_existingDevices)) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("Migration didn't properly handle devices(com.skt.sh.ui.control.widget.AppWidgetDevice).\n Expected:\n");
                    sb2.append(_infoDevices);
                    sb2.append("\n Found:\n");
                    sb2.append(_existingDevices);
                    throw new IllegalStateException(sb2.toString());
                }
            }
        }, "02efa604eabe97f2a00cfb17bb6c44e7", "e23b8c101dc8dda925da563d1359134a");
        // The resulting helper opens the file named in the configuration and routes create, open
        // and upgrade events through roomOpenHelper.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        return configuration.sqliteOpenHelperFactory.create(builder.callback(roomOpenHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Registers both tables, so observers are notified when either of them changes.
        return new InvalidationTracker(this, "appwidgets", "devices");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the method runs blocking deletes and a
        // VACUUM.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `appwidgets`");
            _db.execSQL("DELETE FROM `devices`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint moves write-ahead log content into the main file before compaction;
            // the cursor is closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AppWidgetDao appWidgetDao() {
        AppWidgetDao _result;
        // Double-checked lazy creation: once the field is set, the fast path returns without
        // locking, and the recheck inside the synchronized block makes concurrent first callers
        // share a single instance.
        if (this._appWidgetDao != null) {
            return this._appWidgetDao;
        }
        synchronized (this) {
            if (this._appWidgetDao == null) {
                this._appWidgetDao = new AppWidgetDao_Impl(this);
            }
            _result = this._appWidgetDao;
        }
        return _result;
    }

    @Override
    public AppWidgetDeviceDao appWidgetDeviceDao() {
        AppWidgetDeviceDao _result;
        // Uses the same lazy, locked creation for the device DAO, which is built around this
        // database.
        if (this._appWidgetDeviceDao != null) {
            return this._appWidgetDeviceDao;
        }
        synchronized (this) {
            if (this._appWidgetDeviceDao == null) {
                this._appWidgetDeviceDao = new AppWidgetDeviceDao_Impl(this);
            }
            _result = this._appWidgetDeviceDao;
        }
        return _result;
    }
}
