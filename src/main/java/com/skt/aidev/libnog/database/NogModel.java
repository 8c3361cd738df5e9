/*
 * Immutable snapshot of one stored log row. from() reads the cursor's current row by column name,
 * so the column order in the query does not matter.
 */
package com.skt.aidev.libnog.database;

import android.database.Cursor;

public class NogModel {
    public final long id;
    public final String sendData;
    public final String saveDate; // timestamp

    public NogModel(long id, String sendData, String saveDate) {
        this.id = id;
        this.sendData = sendData;
        this.saveDate = saveDate;
    }

    public static NogModel from(Cursor cursor) {
        return new NogModel(cursor.getLong(cursor.getColumnIndex("_id")),
            cursor.getString(cursor.getColumnIndex("send_data")),
            cursor.getString(cursor.getColumnIndex("save_date")));
    }

    @Override
    public String toString() {
        return "[NogModel] id : " + id + " , sendData : " + sendData + " , saveDate : " + saveDate;
    }
}
