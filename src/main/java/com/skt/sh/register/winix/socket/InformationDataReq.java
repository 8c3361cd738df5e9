/*
 * Encodes a gateway domain name as a fixed 41-byte body: one length byte, then the name bytes
 * zero-padded to 40.
 */
package com.skt.sh.register.winix.socket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class InformationDataReq {

    public static final int InformationDataLength = 41;
    /// <summary> 게이트웨이 Domain Name </summary>
    private String GWDomainName;
    /// <summary> 자릿수</summary>
    private final int GWDomainLength = 40;

    public InformationDataReq() {

    }

    public boolean fromByte(byte[] data) {
        byte[] temp = new byte[GWDomainLength];

        // fromByte skips the length byte and copies up to 40 name bytes. The string is not
        // trimmed, so zero padding stays in the value.
        if (data.length < InformationDataReq.InformationDataLength) {
            System.arraycopy(data, 1, temp, 0, data.length - 1);
        } else {
            System.arraycopy(data, 1, temp, 0, GWDomainLength);
        }

        setGWDomainName(new String(temp));

        return true;
    }

    public String getGWDomainName() {
        return GWDomainName;
    }

    public void setGWDomainName(String domainName) {
        GWDomainName = domainName;
    }

    public byte[] toByte() {
        byte[] data = new byte[InformationDataLength];

        // Only the low byte of the character count is written, so a 12-character name gives 0x0C.
        byte[] temp = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(GWDomainName.length()).array();

        System.arraycopy(temp, 0, data, 0, 1); //Domain Name 길이 1 byte
        temp = GWDomainName.getBytes();

        if(temp.length < GWDomainLength){
            System.arraycopy(temp, 0, data, 1, temp.length);
        }else{
            System.arraycopy(temp, 0, data, 1, GWDomainLength);
        }

        return data;
    }
}
