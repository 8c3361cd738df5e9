/*
 * Callbacks that run a mode, auto-control option or reservation for a list position.
 */
package com.skt.sh.ui.data;

public interface ControlModeListener {
    void onModeRun(int position);

    void onAutoControlOptionRun(int position);

    void onReservationRun(int position);

}
