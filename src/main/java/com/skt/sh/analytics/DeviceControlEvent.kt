/*
 * Builds device-control events under the device_control tag; the private constructor allows only
 * the three nested outcomes as subclasses.
 */
package com.skt.sh.analytics

abstract class DeviceControlEvent private constructor(code: String, desc: String) : AnalyticsEvent(TAG, code, desc) {

    companion object {
        const val TAG = "device_control"
    }

    /**
     * Device plug, command on and result 200 give the code control_success.plug.on.200.
     */
    class DeviceControlSuccess(device: String, command: String, resultCode: Int) : DeviceControlEvent("control_success.$device.$command.$resultCode", "success") {

    }

    class DeviceControlFailed(device: String, command: String, resultCode: Int) : DeviceControlEvent("control_failed.$device.$command.$resultCode", "control failed") {

    }

    class DeviceControlNotRespond(device: String, command: String) : DeviceControlEvent("control_not_respond.$device.$command", "not respond") {

    }
}
