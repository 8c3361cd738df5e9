/*
 * Runs the firmware transfer in the Nordic DFU base service and turns the library's progress
 * callbacks into broadcasts. The listener is registered in onCreate and removed in onDestroy, so
 * it hears events only while the service exists. Each callback ignores the device address and
 * sends a fixed stage string. Progress percentages and errors are not overridden, so the adapter's
 * empty defaults drop them and no broadcast is sent for either.
 */
package com.skt.sh.tracker.ota;

import android.app.Activity;
import android.content.Intent;

import com.skt.sh.util.AppLogger;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * The tracker's firmware update service (Nordic DFU). Each DFU stage is passed on to
 * TrackerOtaReceiver as a DFU_SERVICE_OTA_ACTION broadcast whose "state" extra names the stage.
 */
public class DfuService extends DfuBaseService {

    private static final String TAG = "Tracker_" + DfuService.class.getSimpleName();

    private final DfuProgressListener mProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            sendOtaState(TrackerOtaReceiver.OTA_STATE_PROGRESS_CONNECTING);
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            sendOtaState(TrackerOtaReceiver.OTA_STATE_PROGRESS_STARTING);
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            sendOtaState(TrackerOtaReceiver.OTA_STATE_PROGRESS_ENABLING_DFU_MODE);
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            sendOtaState(TrackerOtaReceiver.OTA_STATE_PROGRESS_VALIDATING);
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            sendOtaState(TrackerOtaReceiver.OTA_STATE_PROGRESS_DISCONNECTING);
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            sendOtaState(TrackerOtaReceiver.OTA_STATE_PROGRESS_COMPLETED);
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            sendOtaState(TrackerOtaReceiver.OTA_STATE_PROGRESS_ABORTED);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Pairs with the unregister in onDestroy. The helper keeps the listener, and through it
        // this service, until then.
        DfuServiceListenerHelper.registerProgressListener(this, mProgressListener);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, the reverse of the order in onCreate, so the
        // listener is gone before the base service finishes shutting down.
        DfuServiceListenerHelper.unregisterProgressListener(this, mProgressListener);
        super.onDestroy();
    }

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        // The activity opened when the library's progress notification is tapped.
        return NotificationActivity.class;
    }

    private void sendOtaState(String state) {
        AppLogger.d(TAG, "Ota state : " + state);
        // Sent with Context.sendBroadcast rather than through the DFU helper, so any receiver
        // registered for DFU_SERVICE_OTA_ACTION gets it. The stage string is the only extra.
        sendBroadcast(new Intent(TrackerOtaReceiver.DFU_SERVICE_OTA_ACTION).putExtra("state", state));
    }
}
