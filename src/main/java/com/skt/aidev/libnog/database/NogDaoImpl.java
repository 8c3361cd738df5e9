/*
 * Stores, reads and deletes log rows in one named SQLite table through the shared
 * NogDatabaseHelper. The table is created lazily: before each operation the code runs CREATE TABLE
 * IF NOT EXISTS, and it stops once that succeeds for this instance. Rows are read oldest first by
 * _id, deleted in chunks inside one transaction, and trimmed to the newest 10000 by
 * retainCapacity.
 */
package com.skt.aidev.libnog.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NogDaoImpl implements NogDao {
    /**
     * Stays false until table creation succeeds, so a failed create is tried again on the next
     * operation.
     */
    private boolean isManipulated;

    private final NogDatabaseHelper mNogDatabaseHelper;
    private final String mTableName;

    public NogDaoImpl(Context context) {
        this(context, "log_table");
    }

    public NogDaoImpl(Context context, String tableName) {
        // Must run before getInstance(), which throws if the helper was never initialized; later
        // calls keep the first helper.
        NogDatabaseHelper.initialize(context);

        mTableName = tableName;
        mNogDatabaseHelper = NogDatabaseHelper.getInstance();
    }

    private void checkFirstManipulate() {
        if (!isManipulated) {
            isManipulated = onFirstTableManipulate();
        }
    }

    private String createDeleteWhereClause(List<NogModel> nog, int baseIndex, int loopMax) {
        StringBuilder whereBuilder = new StringBuilder();
        // Stops at loopMax or at the end of the list; for example, ids 4, 9 and 12 give _id=4 OR
        // _id=9 OR _id=12.
        for (int index = baseIndex; index < loopMax && index < nog.size(); index++) {
            if (index == baseIndex) {
                whereBuilder.append("_id=").append(nog.get(index).id);
            } else {
                whereBuilder.append(" OR ").append("_id=").append(nog.get(index).id);
            }
        }
        return whereBuilder.toString();
    }

    private String getRetainQuery() {
        // Deletes every row older than the newest 10000. With ids 1..12000 the subquery minimum is
        // 2001, so ids 1..2000 are removed; with 10000 rows or fewer nothing is removed.
        return "DELETE FROM " + mTableName + " WHERE _id < (SELECT min(_id) FROM (SELECT _id FROM " + mTableName + " ORDER BY _id DESC LIMIT 10000))";
    }

    @Override
    public int delete(List<NogModel> nog) {
        checkFirstManipulate();

        int delCnt = 0;
        SQLiteDatabase db = null;
        try {
            db = mNogDatabaseHelper.getWritableDatabase();
            db.beginTransaction();

            // 500 ids per statement; 1200 models become three deletes covering indexes 0-499,
            // 500-999 and 1000-1199.
            int limit = 500;
            String whereClause;

            // An empty list skips the loop, commits and returns 0.
            for (int i = 0; i < nog.size(); i = i + limit) {

                whereClause = createDeleteWhereClause(nog, i, Math.min(nog.size(), i + limit));

                delCnt += db.delete(mTableName, whereClause, null);
            }

            // Reached only when every chunk succeeds; otherwise endTransaction rolls back all
            // chunks.
            db.setTransactionSuccessful();

        } catch (Throwable e) {
            // do nothing
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Throwable e) {
                // do nothing
            }
        }

        return delCnt;

    }

    @Override
    public List<NogModel> getLogs(int limit) {
        checkFirstManipulate();
        Cursor cursor = null;
        List<NogModel> data = new ArrayList<>();

        try {
            // Oldest rows come first. A limit of 0 or less passes no LIMIT and returns every row.
            // Query errors propagate, and the cursor is closed in every case.
            cursor = mNogDatabaseHelper.getReadableDatabase().query(mTableName,
                null,
                null,
                null,
                null,
                null,
                "_id ASC",
                limit <= 0 ? null : String.valueOf(limit));

            while (cursor.moveToNext()) {
                data.add(NogModel.from(cursor));
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return data;
    }

    @Override
    public boolean insertLog(String data) throws SQLException {
        checkFirstManipulate();

        long ret = -1;

        // Stored as Date.toString() text, not as a numeric timestamp.
        String saveDate = (new Date()).toString();

        ContentValues contentValues = new ContentValues();
        contentValues.put("send_data", data);
        contentValues.put("save_date", saveDate);

        // insertOrThrow raises SQLException on errors, so the caller sees the failure as an
        // exception.
        ret = mNogDatabaseHelper.getWritableDatabase().insertOrThrow(mTableName, null, contentValues);

        return (ret >= 0);
    }

    public boolean onFirstTableManipulate() {
        try {
            mNogDatabaseHelper.getWritableDatabase().execSQL(NogContract.getCreateQuery(mTableName));
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void retainCapacity() {
        //1만건 이상 데이터 존재시 1만건까지 삭제
        checkFirstManipulate();

        // Unlike delete, this runs without a transaction or a catch, so SQL errors reach the
        // caller.
        SQLiteDatabase db = mNogDatabaseHelper.getWritableDatabase();
        db.execSQL(getRetainQuery());
    }
}
