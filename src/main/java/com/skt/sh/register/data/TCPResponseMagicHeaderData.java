/*
 * Reply under CODE_DEVICE_INFO that pairs a MagicHeaderData object with a MAC string, stored as
 * given next to the caller's key.
 */
package com.skt.sh.register.data;

import com.skt.sh.register.magic.data.MagicHeaderData;

public class TCPResponseMagicHeaderData extends TCPResponseBaseData {
    public MagicHeaderData header;
    public String mac;

    public TCPResponseMagicHeaderData(String key, MagicHeaderData header, String mac) {
        super(CODE_DEVICE_INFO, key);
        this.header = header;
        this.mac = mac;
    }
}
