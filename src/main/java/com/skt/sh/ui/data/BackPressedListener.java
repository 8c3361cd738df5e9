/*
 * Callback for a back press that returns a boolean to its caller.
 */
package com.skt.sh.ui.data;

public interface BackPressedListener {
    boolean onBackPressed();
}
