/*
 * Holds an access point name and password and converts them to and from a body laid out as:
 * two-byte little-endian AP length, AP bytes, two-byte little-endian password length, password
 * bytes. APInformationLength is computed once in the constructor from the empty defaults, so it is
 * 4 and does not follow later setters.
 */
package com.skt.sh.register.winix.socket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/// <summary> AP 정보 </summary>
public class APInformationData {

    /// <summary> AP Name </summary>
    private String AP = "";
    /// <summary> AP Password </summary>
    private String Password = "";
    public int APInformationLength;

    public APInformationData() {
        APInformationLength = AP.length() + Password.length() + 4;
    }

    public boolean fromByte(byte[] data) {
        byte[] temp = new byte[4];

        // Only two length bytes go into a zeroed four-byte buffer, so getInt reads an unsigned
        // value from 0 to 65535. For example, 05 00 reads as 5.
        System.arraycopy(data, 0, temp, 0, 2);

        int ApLen = ByteBuffer.wrap(temp).order(ByteOrder.LITTLE_ENDIAN).getInt();

        // Each bounds check returns false at the first field that does not fit. When the password
        // check fails, the AP has already been replaced.
        if(data.length < ApLen + 2){
            return false;
        }

        temp = new byte[ApLen];

        System.arraycopy(data, 2, temp, 0, ApLen);

        // Bytes are decoded with the platform default charset, the same charset toByte encodes
        // with.
        setAP(new String(temp));

        if(data.length < 4 + ApLen){
            return false;
        }

        temp = new byte[4];

        System.arraycopy(data, 2 + ApLen, temp, 0, 2);

        int PasswordLen = ByteBuffer.wrap(temp).order(ByteOrder.LITTLE_ENDIAN).getInt();

        if(data.length < PasswordLen + ApLen + 4){
            return false;
        }

        temp = new byte[PasswordLen];

        System.arraycopy(data, 4 + ApLen, temp, 0, PasswordLen);

        setPassword(new String(temp));

        return true;
    }

    public String getAP() {
        return AP;
    }

    public String getPassword() {
        return Password;
    }

    public void setAP(String aP) {
        AP = aP;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public byte[] toByte() {

        // The AP is cut to 32 characters before encoding, and only the low two bytes of each byte
        // count are written. For example, AP "home" with password "pass1234" gives 16 bytes: 04 00
        // h o m e 08 00 p a s s 1 2 3 4.
        if(AP.length() > 32){
            AP = AP.substring(0, 32);
        }

        byte[] data = new byte[4 + AP.getBytes().length + Password.getBytes().length];

        byte[] temp = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(AP.getBytes().length).array();

        System.arraycopy(temp, 0, data, 0, 2);
        System.arraycopy(AP.getBytes(), 0, data, 2, AP.getBytes().length);

        temp = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(Password.getBytes().length).array();

        System.arraycopy(temp, 0, data, 2 + AP.getBytes().length, 2); //패스워드 길이
        System.arraycopy(Password.getBytes(), 0, data, 4 + AP.getBytes().length, Password.getBytes().length);

        return data;
    }
}
