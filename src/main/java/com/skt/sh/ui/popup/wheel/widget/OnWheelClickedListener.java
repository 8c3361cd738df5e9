package com.skt.sh.ui.popup.wheel.widget;

/**
 * Receives the index of the item that was clicked, which need not be the wheel's current item.
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
