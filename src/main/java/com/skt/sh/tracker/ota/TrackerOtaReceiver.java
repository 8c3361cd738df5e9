/*
 * Reacts to OTA progress broadcasts by reading their "state" extra and then driving TrackerManager
 * and TrackerControlInterface. STARTING clears isOtaSuccess, COMPLETED sets it and reports
 * success, TIMEOUT reports failure at once, and DISCONNECTING schedules a delayed check.
 * runOnReceive reports failure only if COMPLETED has not set the flag on this same receiver object
 * by then.
 */
package com.skt.sh.tracker.ota;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.skt.sh.tracker.TrackerManager;
import com.skt.sh.ui.hybrid.command.TrackerControlInterface;
import com.skt.sh.util.AppLogger;

public class TrackerOtaReceiver extends BroadcastReceiver {

    private static final String TAG = "Tracker_" + TrackerOtaReceiver.class.getSimpleName();

    public static String DFU_SERVICE_OTA_ACTION = "com.ehisoft.dfuservice";

    public static String OTA_STATE_PROGRESS_CONNECTING = "PROGRESS_CONNECTING";
    public static String OTA_STATE_PROGRESS_STARTING = "PROGRESS_STARTING";
    public static String OTA_STATE_PROGRESS_ENABLING_DFU_MODE = "PROGRESS_ENABLING_DFU_MODE";
    public static String OTA_STATE_PROGRESS_VALIDATING = "PROGRESS_VALIDATING";
    public static String OTA_STATE_PROGRESS_DISCONNECTING = "PROGRESS_DISCONNECTING";
    public static String OTA_STATE_PROGRESS_COMPLETED = "PROGRESS_COMPLETED";
    public static String OTA_STATE_PROGRESS_ABORTED = "PROGRESS_ABORTED";
    public static String OTA_STATE_PROGRESS_TIMEOUT = "PROGRESS_TIMEOUT";

    /**
     * Per-instance state: it carries from COMPLETED to the delayed check only when both broadcasts
     * reach the same receiver object.
     */
    private boolean isOtaSuccess = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent == null) {
            return;
        }

        if(intent.getAction().equals(DFU_SERVICE_OTA_ACTION)) {
            String state = intent.getStringExtra("state");
            AppLogger.d(TAG, "Ota state Receive : " + state);
            // States with empty branches, and unknown states, are only logged.
            if(OTA_STATE_PROGRESS_CONNECTING.equals(state)) {

            } else if(OTA_STATE_PROGRESS_STARTING.equals(state)) {
                isOtaSuccess = false;
            } else if(OTA_STATE_PROGRESS_VALIDATING.equals(state)) {

            } else if(OTA_STATE_PROGRESS_ABORTED.equals(state)) {

            } else if(OTA_STATE_PROGRESS_ENABLING_DFU_MODE.equals(state)) {

            } else if(OTA_STATE_PROGRESS_DISCONNECTING.equals(state)) {
                // Drops the OTA connection, then waits 7 * 1000 = 7000 ms on a Handler bound to
                // the current thread's looper before running OtaReceiveTask with this receiver.
                TrackerManager.getInstance().otaTrackerConnect(false, null,null);
                // 일정 시간 내 완료되지 않으면 업데이트 실패 처리
                new Handler().postDelayed(new OtaReceiveTask(this), 7 * 1000);
            } else if(OTA_STATE_PROGRESS_COMPLETED.equals(state)) {
                // Success path: reports true, closes the OTA timeout, shows popup MSG1352 for the
                // OTA tracker, and then marks success so runOnReceive skips its failure report.
                TrackerControlInterface.resfirmwareUpdate(true);
                TrackerManager.getInstance().closeOtaTimeout();
                TrackerManager.getInstance().showPopupMessage("MSG1352", TrackerManager.getInstance().getOtaTracker());

                isOtaSuccess = true;
            } else if(OTA_STATE_PROGRESS_TIMEOUT.equals(state)) {
                // The timeout path reports failure straight away, without waiting for the delayed
                // check.
                TrackerManager.getInstance().reconnectTracker(false, null);
                TrackerManager.getInstance().otaTrackerConnect(false, null,null);
                TrackerControlInterface.resfirmwareUpdate(false);
                TrackerManager.getInstance().cancelOtaUpdate();

                TrackerManager.getInstance().showPopupMessage("MSG1351", TrackerManager.getInstance().getOtaTracker());
            }
        }
    }

    void runOnReceive() {
        if(!isOtaSuccess) {
            TrackerControlInterface.resfirmwareUpdate(false);
            TrackerManager.getInstance().cancelOtaUpdate();
        }
    }
}
