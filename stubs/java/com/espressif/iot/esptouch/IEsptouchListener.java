// Stand-in for com.espressif.iot.esptouch.IEsptouchListener (Espressif ESP-Touch, not on a
// registry that this build reaches): told of each device that answered a provisioning run.
package com.espressif.iot.esptouch;

public interface IEsptouchListener {
    void onEsptouchResultAdded(IEsptouchResult result);
}
