/*
 * Reply under CODE_DEVICE_INFO whose constructor copies a device header's length, flags, sequence
 * number, request type, response code, serial number and MAC.
 */
package com.skt.sh.register.data;

public class TCPResponseWinixHeaderData extends TCPResponseBaseData {
    public long length;
    public String request_response_type;
    public boolean enc;
    public boolean cmp;
    public int sequence_number;
    public int request_type;
    public short response_code;
    public String serial_num;
    public String mac;
    public String modelName;

    /**
     * modelName is not a constructor argument, so it stays null until this setter is called.
     */
    public void setModelName(final String modelName) {
        this.modelName = modelName;
    }

    /**
     * Neither the constructor nor any setter assigns this field, so it stays null unless set
     * directly.
     */
    public String in_out;

    public TCPResponseWinixHeaderData(final String key, long length, String request_response_type, boolean enc, boolean cmp, int sequence_number, int request_type, short response_code, String serial_num, String mac) {
        super(CODE_DEVICE_INFO, key);
        this.length = length;
        this.request_response_type = request_response_type;
        this.enc = enc;
        this.cmp = cmp;
        this.sequence_number = sequence_number;
        this.request_type = request_type;
        this.response_code = response_code;
        this.serial_num = serial_num;
        this.mac = mac;
    }
}
