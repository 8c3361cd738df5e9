/*
 * Callback receiving the new position after a slide change.
 */
package com.skt.sh.ui.control.home.banners.events;

public interface OnSlideChangeListener {
    void onSlideChange(int position);
}
