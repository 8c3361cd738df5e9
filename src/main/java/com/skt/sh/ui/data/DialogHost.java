/*
 * Dialog that exposes an integer id and reads or writes tag objects by dialog id.
 */
package com.skt.sh.ui.data;

public interface DialogHost {
    int getDialogId();
    void setDialogId(int dialogId);

    Object getTag(int dialogId);

    void setTag(int dialogId, Object tag);
}
