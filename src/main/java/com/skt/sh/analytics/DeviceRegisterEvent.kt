/*
 * Builds failure events for Wi-Fi device registration. The caller passes the tag, such as either
 * companion constant. Each subclass fixes a numbered code prefix, and all but the first add a
 * reason or result code and then the device.
 */
package com.skt.sh.analytics

abstract class DeviceRegisterEvent private constructor(tag: String, code: String, desc: String) : AnalyticsEvent(tag, code, desc) {

    companion object {
        const val TAG_DEVICE_REG = "regi_wifi"

        const val TAG_DEVICE_REG_SMARTCONFIG = "regi_wifi.smartconfig"
    }

    class InvalidWifiPassword(tag: String) : DeviceRegisterEvent(tag, "1.p01.wifi_auth_failed", "invalid wifi password")

    /**
     * With TAG_DEVICE_REG, reason timeout and device plug, the Firebase event is
     * regi_wifi_2.p02.timeout.plug.
     */
    class DeviceConnectionFailed(tag: String, val device: String, val reason: String) : DeviceRegisterEvent(tag, "2.p02.$reason.$device", "cannot connect to device")

    class DeviceInfoError(tag: String, val device: String, val reason: String) : DeviceRegisterEvent(tag, "3.p05.$reason.$device", "device information error")

    class DevicePreRegFailed(tag: String, val device: String, val resultCd: String) : DeviceRegisterEvent(tag, "4.p07.$resultCd.$device", "device pre-registration failed")

    class SendingOmpUrlFailed(tag: String, val device: String, val reason: String) : DeviceRegisterEvent(tag, "5.p11.$reason.$device", "sending omp url failed")

    /**
     * The reason is always timeout here, so only the device varies.
     */
    class DeviceRegFailed(tag: String, val device: String) : DeviceRegisterEvent(tag, "6.p13.timeout.$device", "device registration failed")

}
