/*
 * Builds device-removal events under the device_remove tag; codes carry the device, plus the
 * result code on success or failure.
 */
package com.skt.sh.analytics

abstract class DeviceRemoveEvent private constructor(code: String, desc: String) : AnalyticsEvent(TAG, code, desc) {

    companion object {
        const val TAG = "device_remove"
    }

    class DeviceRemoveSuccess(device: String, resultCode: Int) : DeviceRemoveEvent("remove_success.$device.$resultCode", "success") {

    }

    class DeviceRemoveFailed(device: String, resultCode: Int) : DeviceRemoveEvent("remove_failed.$device.$resultCode", "remove failed") {

    }

    /**
     * The code has no result code, only the device.
     */
    class DeviceRemoveNotRespond(device: String) : DeviceRemoveEvent("remove_not_respond.$device", "not respond") {

    }
}
