/*
 * Pair of no-argument callbacks, onRefresh and onSetRefresh.
 */
package com.skt.sh.ui.data;

public interface RefreshListener {
    void onRefresh();
    void onSetRefresh();
}
