/*
 * Builds the CREATE TABLE IF NOT EXISTS statement for one log table, with an auto-increment _id,
 * send_data text and save_date text.
 */
package com.skt.aidev.libnog.database;

class NogContract {
    // 테이블 구조 정의
    static String getCreateQuery(String tableName) {
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append(tableName);
        sb.append(" (");
        sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append("send_data TEXT, ");
        sb.append("save_date TEXT ");
        sb.append(")");

        return sb.toString();
    }
}
