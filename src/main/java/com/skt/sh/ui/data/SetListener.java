/*
 * Single no-argument callback with nothing passed or returned.
 */
package com.skt.sh.ui.data;

public interface SetListener {
    void onSet();
}
