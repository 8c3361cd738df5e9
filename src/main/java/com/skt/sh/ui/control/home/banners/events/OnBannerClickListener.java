/*
 * Callback receiving the position of a clicked banner.
 */
package com.skt.sh.ui.control.home.banners.events;

public interface OnBannerClickListener {
    void onClick(int position);
}
