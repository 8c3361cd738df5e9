/*
 * Persists widget settings rows in the appwidgets table through the RoomDatabase passed to the
 * constructor. The constructor prepares one insertion adapter, one deletion adapter and three
 * shared statements. Each write method runs its statement inside a database transaction that is
 * marked successful only after the statement completes, so an exception rolls the change back.
 * Shared statements are acquired before the transaction and released in the finally block after it
 * ends. The two read methods rebuild an AppWidgetSetting from every column, passing the fields in
 * the same order that the insert binds them.
 */
package com.skt.sh.ui.control.widget;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class AppWidgetDao_Impl implements AppWidgetDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAppWidgetSetting;
    private final EntityInsertionAdapter __insertionAdapterOfAppWidgetSetting;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    private final SharedSQLiteStatement __preparedStmtOfUpdateLastUpdateTime;

    public AppWidgetDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE makes insert an upsert keyed on uid: inserting a setting whose uid
        // already exists overwrites that row instead of failing.
        this.__insertionAdapterOfAppWidgetSetting = new EntityInsertionAdapter<AppWidgetSetting>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `appwidgets`(`uid`,`useConfirmPopup`,`theme`,`fontSize`,`backgroundTransparency`,`lastUpdateTime`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppWidgetSetting value) {
                stmt.bindLong(1, value.getUid());
                // The boolean is stored as an integer, 1 for true and 0 for false; the read
                // methods turn any nonzero value back into true.
                stmt.bindLong(2, (long) (value.getUseConfirmPopup() ? 1 : 0));
                stmt.bindLong(3, value.getTheme());
                stmt.bindLong(4, value.getFontSize());
                stmt.bindLong(5, value.getBackgroundTransparency());
                stmt.bindLong(6, value.getLastUpdateTime());
            }
        };
        // The statement matches on the primary key only, so the other fields of the passed setting
        // need not equal the stored row.
        this.__deletionAdapterOfAppWidgetSetting = new EntityDeletionOrUpdateAdapter<AppWidgetSetting>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `appwidgets` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppWidgetSetting value) {
                stmt.bindLong(1, value.getUid());
            }
        };
        // Reusable statement with one parameter; deleteById binds the uid at index 1 before each
        // run.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM appwidgets WHERE uid = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM appWidgets";
            }
        };
        // Parameter 1 is the new time and parameter 2 is the uid, and updateLastUpdateTime binds
        // them in that order.
        this.__preparedStmtOfUpdateLastUpdateTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE appwidgets SET lastUpdateTime = ? WHERE uid = ?";
            }
        };
    }

    @Override
    public void insert(AppWidgetSetting settings) {
        // The transaction makes the write atomic; if insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the write back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAppWidgetSetting.insert(settings);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(AppWidgetSetting settings) {
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfAppWidgetSetting.handle(settings);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteById(int uid) {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it is handed back for reuse even when execution throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.acquire();
        this.__db.beginTransaction();
        try {
            // A uid with no matching row deletes nothing and raises no error.
            _stmt.bindLong(1, uid);
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // There is no WHERE clause, so every row in the table is removed.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public AppWidgetSetting getSettingOf(int uid) {
        AppWidgetSetting _result;
        // Borrows a pooled query object with one bind slot; it is released in finally together
        // with the cursor.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM appwidgets WHERE uid = ?", 1);
        _statement.bindLong(1, uid);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Column positions are looked up by name once, before any row is read, and the lookup
            // throws if the result lacks a column.
            int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            int _cursorIndexOfUseConfirmPopup = _cursor.getColumnIndexOrThrow("useConfirmPopup");
            int _cursorIndexOfTheme = _cursor.getColumnIndexOrThrow("theme");
            int _cursorIndexOfFontSize = _cursor.getColumnIndexOrThrow("fontSize");
            int _cursorIndexOfBackgroundTransparency = _cursor.getColumnIndexOrThrow("backgroundTransparency");
            int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("lastUpdateTime");
            // uid is the primary key, so at most one row can match; an unknown uid yields null
            // rather than an exception.
            if (_cursor.moveToFirst()) {
                _result = new AppWidgetSetting(_cursor.getInt(_cursorIndexOfUid), _cursor.getInt(_cursorIndexOfUseConfirmPopup) != 0, _cursor.getInt(_cursorIndexOfTheme), _cursor.getInt(_cursorIndexOfFontSize), _cursor.getInt(_cursorIndexOfBackgroundTransparency), _cursor.getLong(_cursorIndexOfLastUpdateTime));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<AppWidgetSetting> getAll() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM appwidgets", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            int _cursorIndexOfUseConfirmPopup = _cursor.getColumnIndexOrThrow("useConfirmPopup");
            int _cursorIndexOfTheme = _cursor.getColumnIndexOrThrow("theme");
            int _cursorIndexOfFontSize = _cursor.getColumnIndexOrThrow("fontSize");
            int _cursorIndexOfBackgroundTransparency = _cursor.getColumnIndexOrThrow("backgroundTransparency");
            int _cursorIndexOfLastUpdateTime = _cursor.getColumnIndexOrThrow("lastUpdateTime");
            // Presized to the row count; an empty table returns an empty list, never null.
            List<AppWidgetSetting> _result = new ArrayList<>(_cursor.getCount());
            while (true) {
                if (!_cursor.moveToNext()) {
                    break;
                }
                AppWidgetSetting appWidgetSetting = new AppWidgetSetting(_cursor.getInt(_cursorIndexOfUid), _cursor.getInt(_cursorIndexOfUseConfirmPopup) != 0, _cursor.getInt(_cursorIndexOfTheme), _cursor.getInt(_cursorIndexOfFontSize), _cursor.getInt(_cursorIndexOfBackgroundTransparency), _cursor.getLong(_cursorIndexOfLastUpdateTime));
                _result.add(appWidgetSetting);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateLastUpdateTime(int uid, long lastUpdateTime) {
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateLastUpdateTime.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.bindLong(1, lastUpdateTime);
            _stmt.bindLong(2, uid);
            // If no row has this uid, nothing is updated and no row is created.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateLastUpdateTime.release(_stmt);
        }
    }
}
