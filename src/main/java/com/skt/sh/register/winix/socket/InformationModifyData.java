/*
 * Encodes a device name and location as a fixed 60-byte body, with the name in bytes 0–39 and the
 * location in 40–59. Length is set to 60 so callers sizing a frame from Length match what toByte
 * returns.
 */
package com.skt.sh.register.winix.socket;

public class InformationModifyData extends SocketData {

    /// <summary> 기기 이름 </summary>
    private String HDName;
    /// <summary> 기기 위치 </summary>
    private String HDLocation;
    /// <summary> 기기 이름 최대 길이 </summary>
    private final int HDNameLength = 40;
    /// <summary> 기기 위치 최대 길이 </summary>
    private final int HDLocationLength = 20;

    public InformationModifyData() {
        Length = 60;
    }

    @Override
    public boolean fromByte(byte[] data) {
        byte[] temp = new byte[HDNameLength];

        if (data.length < HDNameLength) {
            System.arraycopy(data, 0, temp, 0, data.length);
        } else {
            System.arraycopy(data, 0, temp, 0, HDNameLength);
        }

        // The name is not trimmed, so trailing zero padding stays in the string.
        setHDName(new String(temp));

        temp = new byte[HDLocationLength];

        // The location is set only when the input is longer than 40 bytes; otherwise it keeps its
        // earlier value.
        if (data.length > HDNameLength) {
            if (data.length < HDNameLength + HDLocationLength) {
                System.arraycopy(data, HDNameLength, temp, 0, data.length - HDNameLength);
            } else {
                System.arraycopy(data, HDNameLength, temp, 0, HDLocationLength);
            }

            setHDLocation(new String(temp));
        }
        return true;
    }

    public String getHDLocation() {
        return HDLocation;
    }

    public String getHDName() {
        return HDName;
    }

    public void setHDLocation(String hDLocation) {
        HDLocation = hDLocation;
    }

    public void setHDName(String hDName) {
        HDName = hDName;
    }

    @Override
    public byte[] toByte() {
        // Both fields must be non-null. Values are cut to their slot's byte limit, and the unused
        // bytes stay zero.
        byte[] data = new byte[Length];

        byte[] temp = HDName.getBytes();

        if(temp.length < HDNameLength){
            System.arraycopy(temp, 0, data, 0, temp.length);
        }else{
            System.arraycopy(temp, 0, data, 0, HDNameLength);
        }

        temp = HDLocation.getBytes();

        if(temp.length < HDLocationLength){
            System.arraycopy(temp, 0, data, HDNameLength, temp.length);
        }else{
            System.arraycopy(temp, 0, data, HDNameLength, HDLocationLength);
        }

        return data;
    }
}
