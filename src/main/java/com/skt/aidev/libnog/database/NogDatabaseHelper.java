/*
 * Process-wide SQLiteOpenHelper for the log.db file at schema version 1. initialize() creates the
 * single instance with double-checked locking, and getInstance() throws until that has happened.
 * On create it builds each table named in mLogTables; on upgrade it drops and rebuilds each of
 * them.
 */
package com.skt.aidev.libnog.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.skt.aidev.libnog.Nog;

import java.util.ArrayList;
import java.util.List;

public class NogDatabaseHelper extends SQLiteOpenHelper {

    private static NogDatabaseHelper INSTANCE;

    private final List<String> mLogTables = new ArrayList<>();

    NogDatabaseHelper(Context context) {
        super(context, "log.db", null, 1);
    }

    public static NogDatabaseHelper getInstance() {
        if (INSTANCE == null) {
            throw new RuntimeException("Not Initialized : NogDatabaseHelper, call initialize(context)");
        }

        return INSTANCE;
    }

    public static void initialize(Context context) {
        // The outer check skips the lock once the instance is set; the inner check stops two
        // racing threads from both creating a helper.
        if (INSTANCE == null) {
            synchronized (NogDatabaseHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NogDatabaseHelper(context);
                }

            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (Nog.LOG_ENABLED) { Log.d("NogDatabaseHelper", "[onCreate]"); }
        for (String tableName : mLogTables) {
            db.execSQL(NogContract.getCreateQuery(tableName));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (Nog.LOG_ENABLED) { Log.d("NogDatabaseHelper", "[onUpgrade]"); }
        for (String tableName : mLogTables) {
            // Dropping the table also discards the logs stored in it.
            db.execSQL(String.format("DROP TABLE IF EXISTS %s ", tableName));
            db.execSQL(NogContract.getCreateQuery(tableName));
        }
    }
}
