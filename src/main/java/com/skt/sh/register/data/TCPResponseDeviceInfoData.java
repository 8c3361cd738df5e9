/*
 * Device-information reply that uses CODE_DEVICE_INFO and the caller's key. It stores
 * manufacturer, type, model, serial number and IP strings exactly as given, without checks.
 */
package com.skt.sh.register.data;

public class TCPResponseDeviceInfoData extends TCPResponseBaseData {
    public String device_mf_id;
    public String device_type;
    public String device_model_id;
    public String device_sn;
    public String IP;

    public TCPResponseDeviceInfoData(String key, String deviceMfId, String deviceType, String deviceModelId, String deviceSn, String ip) {
        super(CODE_DEVICE_INFO, key);
        this.device_mf_id = deviceMfId;
        this.device_type = deviceType;
        this.device_model_id = deviceModelId;
        this.device_sn = deviceSn;
        this.IP = ip;
    }
}
