/*
 * Keeps the `devices` table of a Room database in step with device rows that belong to app
 * widgets, and reads those rows back as AppWidgetDevice objects. The constructor builds one
 * insert-or-replace adapter, one delete-by-uid adapter and four reusable write statements, all
 * bound to the same database. Each write method wraps its statement in its own transaction and
 * commits only if execution returns normally. Each read method borrows a pooled query, maps every
 * cursor row column by column into the twenty-argument AppWidgetDevice constructor, and always
 * closes the cursor and returns the query in a finally block.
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

/**
 * The adapter and statement fields are declared with raw types, so calls on them are unchecked;
 * this annotation silences those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public class AppWidgetDeviceDao_Impl implements AppWidgetDeviceDao {
  /**
   * Database that every adapter and statement here is created against; all transactions begin and
   * end on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole AppWidgetDevice rows with the insert-or-replace statement built in the
   * constructor; used only by insertAll.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAppWidgetDevice;

  /**
   * Deletes a single row by matching its uid column; used only by delete.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAppWidgetDevice;

  /**
   * Reusable UPDATE statement for the eight changeable status columns; callers acquire it, bind
   * all nine arguments, then release it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceInfo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByAppWidgetId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only stores the database and builds the adapters and statements; no SQL runs until a DAO
   * method is called.
   */
  public AppWidgetDeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppWidgetDevice = new EntityInsertionAdapter<AppWidgetDevice>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an incoming row that conflicts on a unique or primary key column
        // replaces the stored row instead of failing the insert. The twenty column names and the
        // twenty placeholders are positional, so the bind indices below must follow this exact
        // order.
        return "INSERT OR REPLACE INTO `devices`(`uid`,`name`,`code`,`serviceType`,`groupYn`,`connectedYn`,`controllableYn`,`payUseCode`,`kindCode`,`kindName`,`makerName`,`sortIndex`,`statusTemp`,`controlFuncCode`,`controlFuncStatus`,`controlFuncValue`,`type`,`orderNum`,`appWidgetId`,`dvcName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetDevice value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getServiceType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getServiceType());
        }
        if (value.getGroupYn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGroupYn());
        }
        if (value.getConnectedYn() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getConnectedYn());
        }
        if (value.getControllableYn() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getControllableYn());
        }
        if (value.getPayUseCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPayUseCode());
        }
        if (value.getKindCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getKindCode());
        }
        if (value.getKindName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getKindName());
        }
        if (value.getMakerName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMakerName());
        }
        if (value.getSortIndex() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSortIndex());
        }
        if (value.getStatusTemp() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStatusTemp());
        }
        if (value.getControlFuncCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getControlFuncCode());
        }
        if (value.getControlFuncStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getControlFuncStatus());
        }
        if (value.getControlFuncValue() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getControlFuncValue());
        }
        if (value.getType() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getType());
        }
        // orderNum and appWidgetId are bound as numbers with no null check, so their getters must
        // always yield a value; an int widens to long here.
        stmt.bindLong(18, value.getOrderNum());
        stmt.bindLong(19, value.getAppWidgetId());
        if (value.getDvcName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDvcName());
        }
      }
    };
    this.__deletionAdapterOfAppWidgetDevice = new EntityDeletionOrUpdateAdapter<AppWidgetDevice>(__db) {
      @Override
      public String createQuery() {
        // A null uid binds NULL, and in SQL `uid = NULL` is never true, so such a device deletes
        // nothing.
        return "DELETE FROM `devices` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetDevice value) {
        // Only the uid of the passed object matters; its other fields are ignored by the delete.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
      }
    };
    this.__preparedStmtOfUpdateDeviceInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Leaves name, code, serviceType, groupYn, kindCode, makerName, sortIndex, type, orderNum,
        // appWidgetId and dvcName untouched. The uid filter is placeholder 9, after the eight SET
        // values.
        String _query = "UPDATE devices SET connectedYn = ?, controllableYn = ?, payUseCode = ?, kindName = ?, statusTemp = ?, controlFuncCode = ?, controlFuncStatus = ?, controlFuncValue = ? WHERE uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeviceStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Narrower refresh that changes only the two status columns of one uid; placeholder 3 is
        // the uid.
        String _query = "UPDATE devices SET statusTemp = ?, controlFuncStatus = ? WHERE uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByAppWidgetId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row tied to one widget id, however many devices that widget holds.
        String _query = "DELETE FROM devices WHERE appWidgetId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this empties the table for all widgets.
        String _query = "DELETE FROM devices";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<AppWidgetDevice> devices) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppWidgetDevice.insert(devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AppWidgetDevice device) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAppWidgetDevice.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * uid comes first in the parameter list but is bound last, as placeholder 9, to match the WHERE
   * clause. Every other argument goes to its SET column in parameter order, and a null argument
   * stores NULL and does not keep the old value.
   */
  @Override
  public void updateDeviceInfo(final String uid, final String connectedYn,
      final String controllableYn, final String payUseCode, final String kindName,
      final String statusTemp, final String controlFuncCode, final String controlFuncStatus,
      final String controlFuncValue) {
    // The shared statement is acquired before the transaction begins and released only after it
    // ends, in the finally block. This returns it for reuse even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceInfo.acquire();
    __db.beginTransaction();
    try {
      // The index is reassigned before each bind, so every value's position is fixed by hand
      // against the UPDATE text. Reordering the SET list means renumbering these.
      int _argIndex = 1;
      if (connectedYn == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, connectedYn);
      }
      _argIndex = 2;
      if (controllableYn == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, controllableYn);
      }
      _argIndex = 3;
      if (payUseCode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, payUseCode);
      }
      _argIndex = 4;
      if (kindName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, kindName);
      }
      _argIndex = 5;
      if (statusTemp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, statusTemp);
      }
      _argIndex = 6;
      if (controlFuncCode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, controlFuncCode);
      }
      _argIndex = 7;
      if (controlFuncStatus == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, controlFuncStatus);
      }
      _argIndex = 8;
      if (controlFuncValue == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, controlFuncValue);
      }
      // A null uid matches no row, as with the delete, so the update becomes a silent no-op.
      _argIndex = 9;
      if (uid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uid);
      }
      // The affected-row count is discarded. An unknown uid changes nothing and does not signal
      // that to the caller.
      _stmt.executeUpdateDelete();
      // Marks the transaction for commit. It is reached only if executeUpdateDelete returned, so a
      // thrown error rolls the update back in endTransaction.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeviceInfo.release(_stmt);
    }
  }

  /**
   * Same acquire, bind, execute and release pattern as updateDeviceInfo, but only statusTemp and
   * controlFuncStatus change. Example: ("a1", "22", "ON") sets those two columns on the row whose
   * uid is "a1".
   */
  @Override
  public void updateDeviceStatus(final String uid, final String statusTemp,
      final String controlFuncStatus) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (statusTemp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, statusTemp);
      }
      _argIndex = 2;
      if (controlFuncStatus == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, controlFuncStatus);
      }
      // The uid goes last, as placeholder 3, matching the WHERE clause of this statement.
      _argIndex = 3;
      if (uid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uid);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeviceStatus.release(_stmt);
    }
  }

  /**
   * Deletes every device row of one widget in a single statement and transaction. The int id
   * widens to long for binding.
   */
  @Override
  public void deleteByAppWidgetId(final int appWidgetId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAppWidgetId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, appWidgetId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByAppWidgetId.release(_stmt);
    }
  }

  /**
   * No arguments to bind; the transaction wraps the single unfiltered DELETE.
   */
  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Reads one widget's devices sorted ascending by orderNum, for example orderNum 2, 0, 1 comes
   * back as 0, 1, 2. Rows with equal orderNum have no defined relative order. No matching rows
   * gives an empty list, not null.
   */
  @Override
  public List<AppWidgetDevice> getAllDevicesOf(final int appWidgetId) {
    final String _sql = "SELECT * FROM devices WHERE appWidgetId = ? ORDER BY orderNum";
    // Borrows a pooled query sized for one argument. It must be released in the finally block so
    // it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, appWidgetId);
    // The read runs outside any explicit transaction, unlike the write methods.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name, before the row loop. getColumnIndexOrThrow
      // throws IllegalArgumentException if the table lacks a column, so a schema that drops one
      // fails here.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfServiceType = _cursor.getColumnIndexOrThrow("serviceType");
      final int _cursorIndexOfGroupYn = _cursor.getColumnIndexOrThrow("groupYn");
      final int _cursorIndexOfConnectedYn = _cursor.getColumnIndexOrThrow("connectedYn");
      final int _cursorIndexOfControllableYn = _cursor.getColumnIndexOrThrow("controllableYn");
      final int _cursorIndexOfPayUseCode = _cursor.getColumnIndexOrThrow("payUseCode");
      final int _cursorIndexOfKindCode = _cursor.getColumnIndexOrThrow("kindCode");
      final int _cursorIndexOfKindName = _cursor.getColumnIndexOrThrow("kindName");
      final int _cursorIndexOfMakerName = _cursor.getColumnIndexOrThrow("makerName");
      final int _cursorIndexOfSortIndex = _cursor.getColumnIndexOrThrow("sortIndex");
      final int _cursorIndexOfStatusTemp = _cursor.getColumnIndexOrThrow("statusTemp");
      final int _cursorIndexOfControlFuncCode = _cursor.getColumnIndexOrThrow("controlFuncCode");
      final int _cursorIndexOfControlFuncStatus = _cursor.getColumnIndexOrThrow("controlFuncStatus");
      final int _cursorIndexOfControlFuncValue = _cursor.getColumnIndexOrThrow("controlFuncValue");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfOrderNum = _cursor.getColumnIndexOrThrow("orderNum");
      final int _cursorIndexOfAppWidgetId = _cursor.getColumnIndexOrThrow("appWidgetId");
      final int _cursorIndexOfDvcName = _cursor.getColumnIndexOrThrow("dvcName");
      // Sized to the cursor's row count so the list does not need to grow while rows are added.
      final List<AppWidgetDevice> _result = new ArrayList<AppWidgetDevice>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row once and does nothing
      // on an empty cursor.
      while(_cursor.moveToNext()) {
        final AppWidgetDevice _item;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpServiceType;
        _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
        final String _tmpGroupYn;
        _tmpGroupYn = _cursor.getString(_cursorIndexOfGroupYn);
        final String _tmpConnectedYn;
        _tmpConnectedYn = _cursor.getString(_cursorIndexOfConnectedYn);
        final String _tmpControllableYn;
        _tmpControllableYn = _cursor.getString(_cursorIndexOfControllableYn);
        final String _tmpPayUseCode;
        _tmpPayUseCode = _cursor.getString(_cursorIndexOfPayUseCode);
        final String _tmpKindCode;
        _tmpKindCode = _cursor.getString(_cursorIndexOfKindCode);
        final String _tmpKindName;
        _tmpKindName = _cursor.getString(_cursorIndexOfKindName);
        final String _tmpMakerName;
        _tmpMakerName = _cursor.getString(_cursorIndexOfMakerName);
        final String _tmpSortIndex;
        _tmpSortIndex = _cursor.getString(_cursorIndexOfSortIndex);
        final String _tmpStatusTemp;
        _tmpStatusTemp = _cursor.getString(_cursorIndexOfStatusTemp);
        final String _tmpControlFuncCode;
        _tmpControlFuncCode = _cursor.getString(_cursorIndexOfControlFuncCode);
        final String _tmpControlFuncStatus;
        _tmpControlFuncStatus = _cursor.getString(_cursorIndexOfControlFuncStatus);
        final String _tmpControlFuncValue;
        _tmpControlFuncValue = _cursor.getString(_cursorIndexOfControlFuncValue);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final int _tmpOrderNum;
        // orderNum and appWidgetId are the only columns read as int; all other columns are read as
        // String and may come back null.
        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
        final int _tmpAppWidgetId;
        _tmpAppWidgetId = _cursor.getInt(_cursorIndexOfAppWidgetId);
        final String _tmpDvcName;
        _tmpDvcName = _cursor.getString(_cursorIndexOfDvcName);
        // Constructor arguments are positional. Their order must match the AppWidgetDevice
        // constructor parameter by parameter, or values land in the wrong fields without any
        // error.
        _item = new AppWidgetDevice(_tmpUid,_tmpName,_tmpCode,_tmpServiceType,_tmpGroupYn,_tmpConnectedYn,_tmpControllableYn,_tmpPayUseCode,_tmpKindCode,_tmpKindName,_tmpMakerName,_tmpSortIndex,_tmpStatusTemp,_tmpControlFuncCode,_tmpControlFuncStatus,_tmpControlFuncValue,_tmpType,_tmpOrderNum,_tmpAppWidgetId,_tmpDvcName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query returns to the pool, and both happen even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppWidgetDevice> getAll() {
    final String _sql = "SELECT * FROM devices";
    // Zero arguments, since this SELECT has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfServiceType = _cursor.getColumnIndexOrThrow("serviceType");
      final int _cursorIndexOfGroupYn = _cursor.getColumnIndexOrThrow("groupYn");
      final int _cursorIndexOfConnectedYn = _cursor.getColumnIndexOrThrow("connectedYn");
      final int _cursorIndexOfControllableYn = _cursor.getColumnIndexOrThrow("controllableYn");
      final int _cursorIndexOfPayUseCode = _cursor.getColumnIndexOrThrow("payUseCode");
      final int _cursorIndexOfKindCode = _cursor.getColumnIndexOrThrow("kindCode");
      final int _cursorIndexOfKindName = _cursor.getColumnIndexOrThrow("kindName");
      final int _cursorIndexOfMakerName = _cursor.getColumnIndexOrThrow("makerName");
      final int _cursorIndexOfSortIndex = _cursor.getColumnIndexOrThrow("sortIndex");
      final int _cursorIndexOfStatusTemp = _cursor.getColumnIndexOrThrow("statusTemp");
      final int _cursorIndexOfControlFuncCode = _cursor.getColumnIndexOrThrow("controlFuncCode");
      final int _cursorIndexOfControlFuncStatus = _cursor.getColumnIndexOrThrow("controlFuncStatus");
      final int _cursorIndexOfControlFuncValue = _cursor.getColumnIndexOrThrow("controlFuncValue");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfOrderNum = _cursor.getColumnIndexOrThrow("orderNum");
      final int _cursorIndexOfAppWidgetId = _cursor.getColumnIndexOrThrow("appWidgetId");
      final int _cursorIndexOfDvcName = _cursor.getColumnIndexOrThrow("dvcName");
      // Same row mapping as getAllDevicesOf; an empty table yields an empty list.
      final List<AppWidgetDevice> _result = new ArrayList<AppWidgetDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppWidgetDevice _item;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpServiceType;
        _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
        final String _tmpGroupYn;
        _tmpGroupYn = _cursor.getString(_cursorIndexOfGroupYn);
        final String _tmpConnectedYn;
        _tmpConnectedYn = _cursor.getString(_cursorIndexOfConnectedYn);
        final String _tmpControllableYn;
        _tmpControllableYn = _cursor.getString(_cursorIndexOfControllableYn);
        final String _tmpPayUseCode;
        _tmpPayUseCode = _cursor.getString(_cursorIndexOfPayUseCode);
        final String _tmpKindCode;
        _tmpKindCode = _cursor.getString(_cursorIndexOfKindCode);
        final String _tmpKindName;
        _tmpKindName = _cursor.getString(_cursorIndexOfKindName);
        final String _tmpMakerName;
        _tmpMakerName = _cursor.getString(_cursorIndexOfMakerName);
        final String _tmpSortIndex;
        _tmpSortIndex = _cursor.getString(_cursorIndexOfSortIndex);
        final String _tmpStatusTemp;
        _tmpStatusTemp = _cursor.getString(_cursorIndexOfStatusTemp);
        final String _tmpControlFuncCode;
        _tmpControlFuncCode = _cursor.getString(_cursorIndexOfControlFuncCode);
        final String _tmpControlFuncStatus;
        _tmpControlFuncStatus = _cursor.getString(_cursorIndexOfControlFuncStatus);
        final String _tmpControlFuncValue;
        _tmpControlFuncValue = _cursor.getString(_cursorIndexOfControlFuncValue);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final int _tmpOrderNum;
        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
        final int _tmpAppWidgetId;
        _tmpAppWidgetId = _cursor.getInt(_cursorIndexOfAppWidgetId);
        final String _tmpDvcName;
        _tmpDvcName = _cursor.getString(_cursorIndexOfDvcName);
        // Same positional constructor call as in getAllDevicesOf; both must change together if the
        // entity's fields change.
        _item = new AppWidgetDevice(_tmpUid,_tmpName,_tmpCode,_tmpServiceType,_tmpGroupYn,_tmpConnectedYn,_tmpControllableYn,_tmpPayUseCode,_tmpKindCode,_tmpKindName,_tmpMakerName,_tmpSortIndex,_tmpStatusTemp,_tmpControlFuncCode,_tmpControlFuncStatus,_tmpControlFuncValue,_tmpType,_tmpOrderNum,_tmpAppWidgetId,_tmpDvcName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one device by uid. It returns null when no row matches, including when uid is null,
   * since `uid = NULL` never matches.
   */
  @Override
  public AppWidgetDevice getDeviceOf(final String uid) {
    final String _sql = "SELECT * FROM devices WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid is bound as SQL NULL instead of throwing, so a null lookup returns null rather
    // than failing.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfServiceType = _cursor.getColumnIndexOrThrow("serviceType");
      final int _cursorIndexOfGroupYn = _cursor.getColumnIndexOrThrow("groupYn");
      final int _cursorIndexOfConnectedYn = _cursor.getColumnIndexOrThrow("connectedYn");
      final int _cursorIndexOfControllableYn = _cursor.getColumnIndexOrThrow("controllableYn");
      final int _cursorIndexOfPayUseCode = _cursor.getColumnIndexOrThrow("payUseCode");
      final int _cursorIndexOfKindCode = _cursor.getColumnIndexOrThrow("kindCode");
      final int _cursorIndexOfKindName = _cursor.getColumnIndexOrThrow("kindName");
      final int _cursorIndexOfMakerName = _cursor.getColumnIndexOrThrow("makerName");
      final int _cursorIndexOfSortIndex = _cursor.getColumnIndexOrThrow("sortIndex");
      final int _cursorIndexOfStatusTemp = _cursor.getColumnIndexOrThrow("statusTemp");
      final int _cursorIndexOfControlFuncCode = _cursor.getColumnIndexOrThrow("controlFuncCode");
      final int _cursorIndexOfControlFuncStatus = _cursor.getColumnIndexOrThrow("controlFuncStatus");
      final int _cursorIndexOfControlFuncValue = _cursor.getColumnIndexOrThrow("controlFuncValue");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfOrderNum = _cursor.getColumnIndexOrThrow("orderNum");
      final int _cursorIndexOfAppWidgetId = _cursor.getColumnIndexOrThrow("appWidgetId");
      final int _cursorIndexOfDvcName = _cursor.getColumnIndexOrThrow("dvcName");
      final AppWidgetDevice _result;
      // Only the first row is mapped. If several rows shared a uid, the rest would be ignored, and
      // which one comes first is not fixed by the query.
      if(_cursor.moveToFirst()) {
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpServiceType;
        _tmpServiceType = _cursor.getString(_cursorIndexOfServiceType);
        final String _tmpGroupYn;
        _tmpGroupYn = _cursor.getString(_cursorIndexOfGroupYn);
        final String _tmpConnectedYn;
        _tmpConnectedYn = _cursor.getString(_cursorIndexOfConnectedYn);
        final String _tmpControllableYn;
        _tmpControllableYn = _cursor.getString(_cursorIndexOfControllableYn);
        final String _tmpPayUseCode;
        _tmpPayUseCode = _cursor.getString(_cursorIndexOfPayUseCode);
        final String _tmpKindCode;
        _tmpKindCode = _cursor.getString(_cursorIndexOfKindCode);
        final String _tmpKindName;
        _tmpKindName = _cursor.getString(_cursorIndexOfKindName);
        final String _tmpMakerName;
        _tmpMakerName = _cursor.getString(_cursorIndexOfMakerName);
        final String _tmpSortIndex;
        _tmpSortIndex = _cursor.getString(_cursorIndexOfSortIndex);
        final String _tmpStatusTemp;
        _tmpStatusTemp = _cursor.getString(_cursorIndexOfStatusTemp);
        final String _tmpControlFuncCode;
        _tmpControlFuncCode = _cursor.getString(_cursorIndexOfControlFuncCode);
        final String _tmpControlFuncStatus;
        _tmpControlFuncStatus = _cursor.getString(_cursorIndexOfControlFuncStatus);
        final String _tmpControlFuncValue;
        _tmpControlFuncValue = _cursor.getString(_cursorIndexOfControlFuncValue);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final int _tmpOrderNum;
        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
        final int _tmpAppWidgetId;
        _tmpAppWidgetId = _cursor.getInt(_cursorIndexOfAppWidgetId);
        final String _tmpDvcName;
        _tmpDvcName = _cursor.getString(_cursorIndexOfDvcName);
        _result = new AppWidgetDevice(_tmpUid,_tmpName,_tmpCode,_tmpServiceType,_tmpGroupYn,_tmpConnectedYn,_tmpControllableYn,_tmpPayUseCode,_tmpKindCode,_tmpKindName,_tmpMakerName,_tmpSortIndex,_tmpStatusTemp,_tmpControlFuncCode,_tmpControlFuncStatus,_tmpControlFuncValue,_tmpType,_tmpOrderNum,_tmpAppWidgetId,_tmpDvcName);
      } else {
        // No row for this uid, so callers must handle a null result.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query whether a row was found, none was found, or
      // mapping threw.
      _cursor.close();
      _statement.release();
    }
  }
}
