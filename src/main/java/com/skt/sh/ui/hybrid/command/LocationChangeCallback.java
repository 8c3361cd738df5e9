/*
 * Turns location-tracker updates into calls on TrackerControlInterface, carrying the key and
 * tracker device fixed at construction along with each reported address, SOS flag and location.
 */
package com.skt.sh.ui.hybrid.command;

import android.location.Location;

import com.skt.sh.util.LocationTracker;
import com.skt.sh.tracker.model.TrackerDevice;

public final class LocationChangeCallback implements LocationTracker.LocationCallback{
    private final TrackerDevice device;
    private final String key;
    public LocationChangeCallback(String key, TrackerDevice device) {
        this.key = key;
        this.device = device;
    }

    @Override // LocationTracker.LocationCallback
    public final  void onLocationChange(String address, boolean sos, Location location) {
        // Forwards each update unchanged.
        TrackerControlInterface.onTrckStatusLocation(key, device, address, sos, location);
    }
}
