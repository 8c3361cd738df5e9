/*
 * Pair of callbacks: one for going back, one for an option click.
 */
package com.skt.sh.ui.data;

public interface BackOptionClickListener {
    void onBack();
    void onOptionClick();
}
