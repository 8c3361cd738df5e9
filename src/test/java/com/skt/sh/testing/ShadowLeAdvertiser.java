/*
 * Robolectric shadow for BluetoothLeAdvertiser that records every started advertisement in static
 * collections that tests read. Both start variants report success synchronously on the caller's
 * thread, before startAdvertising returns. The collections are static, so every advertiser shares
 * them and nothing here clears them.
 */
package com.skt.sh.testing;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Robolectric's BLE advertiser as a Bluetooth stack that accepts every advertisement: it records each one (also those
 * started with a scan response, which Robolectric's own shadow leaves to the framework) and reports it started.
 */
@Implements(BluetoothLeAdvertiser.class)
public class ShadowLeAdvertiser extends ShadowBluetoothLeAdvertiser {
    /** The advertisements started so far, oldest first. */
    public static final List<AdvertiseData> sent = new ArrayList<>();
    /** The callbacks of the advertisements started and not stopped yet. */
    public static final Set<AdvertiseCallback> running = new HashSet<>();

    @Implementation
    @Override
    protected void startAdvertising(AdvertiseSettings settings, AdvertiseData data, AdvertiseCallback callback) {
        // Robolectric's own shadow handles this variant first; the data is recorded afterwards.
        super.startAdvertising(settings, data, callback);
        sent.add(data);
        callback.onStartSuccess(settings);
    }

    @Implementation
    protected void startAdvertising(AdvertiseSettings settings, AdvertiseData data, AdvertiseData response, AdvertiseCallback callback) {
        // Only the advertisement is recorded; the scan response isn't kept anywhere.
        sent.add(data);
        running.add(callback);
        callback.onStartSuccess(settings);
    }

    @Implementation
    protected void stopAdvertising(AdvertiseCallback callback) {
        // Removing a callback that was never started does nothing, and no stop callback is made.
        running.remove(callback);
    }
}
