/*
 * Listens for location-provider change broadcasts and forwards the connection and GATT-error state
 * of the device currently requested by the web view to TrackerControlInterface.changeTrckStatus. A
 * countdown means it acts only on every second such broadcast, and only when the device can be
 * found.
 */
package com.skt.sh.tracker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.skt.sh.util.LocationTracker;
import com.skt.sh.tracker.TrackerManager;
import com.skt.sh.tracker.model.TrackerDevice;
import com.skt.sh.tracker.utils.TrackerUtils;
import com.skt.sh.ui.hybrid.WebViewManager;
import com.skt.sh.ui.hybrid.command.TrackerControlInterface;
import com.skt.sh.util.AppLogger;

public class GpsStateReceiver extends BroadcastReceiver {
    private static final String TAG =  "Tracker_" + GpsStateReceiver.class.getSimpleName();

    /**
     * Counts down once per provider-change broadcast: starting at 2, the first event takes it to 1
     * and is ignored, and the second reaches 0 and triggers the status push.
     */
    private int skipEventCnt = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
            if (--this.skipEventCnt <= 0) {
                TrackerDevice device = TrackerManager.getInstance().getTrackerInfo(WebViewManager.getInstance().getReqDevKey());

                // Returning here skips the reset below, so the counter stays at or below zero and
                // every following event retries the lookup until a device is found.
                if (device == null) return;
                AppLogger.i(TAG, "Location Providers Changed : " + LocationTracker.isGpsEnabled(context));
                TrackerControlInterface.changeTrckStatus(device.isConnectionState(), TrackerUtils.hasGattError(device.getConnectError()), device.getAddress());
                this.skipEventCnt = 2;
            }
        }
    }
}
