/*
 * Callbacks to manage or delete, each given an int widget type.
 */
package com.skt.sh.ui.data;

public interface DeleteManageListener {
    void onManage(int widgetType);
    void onDelete(int widgetType);
}
