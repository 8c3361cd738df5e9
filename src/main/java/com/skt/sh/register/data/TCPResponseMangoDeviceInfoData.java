/*
 * Reply under CODE_DEVICE_INFO that holds a MAC address and model number string, with the key
 * supplied by the caller.
 */
package com.skt.sh.register.data;

public class TCPResponseMangoDeviceInfoData extends TCPResponseBaseData {
    public String mac_address;
    public String model_no;

    public TCPResponseMangoDeviceInfoData(String key, String mac_address, String model_no) {
        super(CODE_DEVICE_INFO, key);
        this.mac_address = mac_address;
        this.model_no = model_no;
    }
}
