/*
 * Callback that receives an int position.
 */
package com.skt.sh.ui.data;

public interface SetIndexListener {
    void onSet(int position);
}
