/*
 * Callback that receives a boolean refresh flag.
 */
package com.skt.sh.ui.data;

public interface SetRefreshFlagListener {
    void onSetRefreshFlag(boolean refresh);
}
