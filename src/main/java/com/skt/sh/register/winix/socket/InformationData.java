/*
 * Maps a fixed 80-byte record of zero-padded text fields: model name in bytes 0–9, firmware
 * version in 10–19, device name in 20–59, and location in 60–79. fromByte reads as many fields as
 * the input reaches and trims each one. toByte writes every field into its slot, truncating longer
 * values and leaving unused bytes zero. The wire order (model, firmware, name, location) differs
 * from the order the fields are declared in.
 */
package com.skt.sh.register.winix.socket;

public class InformationData {

    /**
     * 10 + 10 + 40 + 20 = 80 bytes.
     */
    public static final int InformationLength = 80;
    /// <summary> 기기 모델명 </summary>
    private String HDModelName;
    /// <summary> 기기 이름 </summary>
    private String HDName;
    /// <summary> 소프트웨어 버전 </summary>
    private String FWVersion;
    /// <summary> 장치 있는 곳 </summary>
    private String HDLocation;
    /// <summary> 기기 모델명 자릿수</summary>
    private final int HDModelNameLength = 10;
    /// <summary> 기기 이름 자릿수</summary>
    private final int HDNameLength = 40;
    /// <summary> 소프트웨어 버전 자릿수</summary>
    private final int FWVersionLength = 10;
    /// <summary> 장치 있는 곳 자릿수</summary>
    private final int HDLocationLength = 20;

    public InformationData() {

    }

    public boolean fromByte(byte[] data) {

        byte[] temp = new byte[HDModelNameLength];

        // Shorter input is copied only as far as it goes, and the rest of the slot stays zero.
        if (data.length < temp.length) {
            System.arraycopy(data, 0, temp, 0, data.length);
        } else {
            System.arraycopy(data, 0, temp, 0, HDModelNameLength);
        }

        // trim drops all characters up to U+0020, including the NUL padding, so "ABC" followed by
        // seven zero bytes becomes "ABC".
        setHDModelName(new String(temp).trim());

        temp = new byte[FWVersionLength];

        // A field is set only when the input extends past its start; otherwise it keeps its
        // earlier value, which is null on a new instance. For example, 15 bytes of input fill the
        // model name and a 5-byte firmware version and leave name and location unset.
        if (data.length > HDModelNameLength) {
            if (data.length < HDModelNameLength + temp.length) {
                System.arraycopy(data, HDModelNameLength, temp, 0, data.length - HDModelNameLength);
            } else {
                System.arraycopy(data, HDModelNameLength, temp, 0, FWVersionLength);
            }

            setFWVersion(new String(temp).trim());
        }

        temp = new byte[HDNameLength];

        if (data.length > HDModelNameLength + FWVersionLength) {
            if (data.length < HDModelNameLength + FWVersionLength + temp.length) {
                System.arraycopy(data, HDModelNameLength + FWVersionLength, temp, 0, data.length - (HDModelNameLength + FWVersionLength));
            } else {
                System.arraycopy(data, HDModelNameLength + FWVersionLength, temp, 0, HDNameLength);
            }

            setHDName(new String(temp).trim());
        }

        temp = new byte[HDLocationLength];

        if (data.length > HDModelNameLength + FWVersionLength + HDNameLength) {
            if (data.length < HDModelNameLength + FWVersionLength + HDNameLength + temp.length) {
                System.arraycopy(data, HDModelNameLength + FWVersionLength + HDNameLength, temp, 0, data.length - (HDModelNameLength + FWVersionLength + HDNameLength));
            } else {
                System.arraycopy(data, HDModelNameLength + FWVersionLength + HDNameLength, temp, 0, HDLocationLength);
            }

            setHDLocation(new String(temp).trim());
        }
        // The result is true for any input; a short record only leaves fields unset.
        return true;
    }

    public String getFWVersion() {
        return FWVersion;
    }

    public String getHDLocation() {
        return HDLocation;
    }

    public String getHDModelName() {
        return HDModelName;
    }

    public String getHDName() {
        return HDName;
    }

    public void setFWVersion(String fWVersion) {
        FWVersion = fWVersion;
    }

    public void setHDLocation(String hDLocation) {
        HDLocation = hDLocation;
    }

    public void setHDModelName(String hDModelName) {
        HDModelName = hDModelName;
    }

    public void setHDName(String hDName) {
        HDName = hDName;
    }

    public byte[] toByte() {
        byte[] data = new byte[InformationLength];
        // All four fields must be non-null or getBytes throws NullPointerException. Truncation
        // counts encoded bytes, not characters.
        byte[] temp = HDModelName.getBytes();
        if(temp.length < HDModelNameLength){
            System.arraycopy(temp, 0, data, 0, temp.length);
        }else{
            System.arraycopy(temp, 0, data, 0, HDModelNameLength);
        }

        temp = FWVersion.getBytes();

        if(temp.length < FWVersionLength){
            System.arraycopy(temp, 0, data, HDModelNameLength, temp.length);
        }else{
            System.arraycopy(temp, 0, data, HDModelNameLength, FWVersionLength);
        }

        temp = HDName.getBytes();
        if(temp.length < HDNameLength){
            System.arraycopy(temp, 0, data, HDModelNameLength + FWVersionLength, temp.length);
        }else{
            System.arraycopy(temp, 0, data, HDModelNameLength + FWVersionLength, HDNameLength);
        }

        temp = HDLocation.getBytes();
        if(temp.length < HDLocationLength){
            System.arraycopy(temp, 0, data, HDModelNameLength + FWVersionLength + HDNameLength, temp.length);
        }else{
            System.arraycopy(temp, 0, data, HDModelNameLength + FWVersionLength + HDNameLength, HDLocationLength);
        }

        return data;
    }
}
