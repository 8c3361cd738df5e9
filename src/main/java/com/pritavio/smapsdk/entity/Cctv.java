/*
 * Holds one CCTV device seen in a BLE scan (name, MAC address, UUID, major, minor, RSSI and a
 * primary byte) and lets it cross process boundaries as a Parcelable. The static factory parses a
 * ScanResult's manufacturer data and returns null for anything that is not a CCTV record.
 * Parceling writes the fields in a fixed order, and the Parcel constructor reads them back in that
 * same order. Equality and hashing use only the MAC address.
 */
package com.pritavio.smapsdk.entity;

import android.bluetooth.le.ScanResult;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.pritavio.smapsdk.SmapConfig;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

/**
 * CCTV 객체
 * <p>
 * CCTV에 대한 정보를 가지고 있다.
 * 이름, MAC 주소, CCTV 코드, Primary 포함
 * CCTV 외부 신호는 RSSI 값을 가지고 있다.
 */
@Keep
public class Cctv implements Parcelable {

    /**
     * Android uses this to rebuild Cctv objects from a Parcel; both methods just delegate to the
     * helpers below.
     */
    public static final Creator<Cctv> CREATOR = new Creator<Cctv>() {
        @Override
        public Cctv createFromParcel(Parcel in) {
            return readCctv(in);
        }

        @Override
        public Cctv[] newArray(int size) {
            return newCctvArray(size);
        }

        public Cctv readCctv(Parcel in) {
            return new Cctv(in);
        }

        public Cctv[] newCctvArray(int size) {
            return new Cctv[size];
        }
    };
    private String name;
    private String macAddress;
    private ParcelUuid uuid;
    private int major;
    private int minor;
    private int rssi;
    private byte primary;

    /**
     * The reads must match writeToParcel field for field, in the same order; reordering either
     * side shifts every later value.
     */
    protected Cctv(Parcel in) {
        name = in.readString();
        macAddress = in.readString();
        uuid = in.readParcelable(ParcelUuid.class.getClassLoader());
        major = in.readInt();
        minor = in.readInt();
        rssi = in.readInt();
        primary = in.readByte();
    }

    public Cctv(String name, String macAddress, ParcelUuid uuid, int major, int minor, int rssi, byte primary) {
        this.name = name;
        this.macAddress = macAddress;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
        this.primary = primary;
    }

    /**
     * 스캔 값로 부터 CCTV 객체 만들기
     * <p>
     * CCTV 객체는 ScanResult 객체로 부터 장치를 읽는다.
     * Manufacturer 데이터의 UUID, Major, Minor, Primary 값을 파싱한다.
     *
     * @param scanResult 스캔된 블루투스 데이터
     * @return CCTV 객체 반환, 해당 CCTV가 아니면 null
     */
    public static Cctv makeAutoDoorFromScanResult(ScanResult scanResult) {
        if (scanResult == null)
            return null;
        // Only the manufacturer-specific block under company ID 89 is examined; with no such
        // block, the method returns null.
        byte[] paAirlogov = scanResult.getScanRecord().getManufacturerSpecificData(89);
        // Primary 값(23번째 바이트)까지 읽으므로 23바이트 이상이어야 한다.
        if (paAirlogov == null || paAirlogov.length < 23)
            return null;

        // Bytes 2 to 17 form the 16-byte identifier: byte 0 is a type letter, and bytes 13 to 15
        // are a serial tag.
        byte[] bProtocol = Arrays.copyOfRange(paAirlogov, 2, 18);
        // A 'C' type letter marks a CCTV record; AutoDoor's parser looks for 'G' in the same spot.
        if (bProtocol.length != 16 || bProtocol[0] != 'C' || !Arrays.equals(Arrays.copyOfRange(bProtocol, 13, 16), SmapConfig.LUTECH_SERIAL))
            return null;


        byte[] major = Arrays.copyOfRange(paAirlogov, 18, 20);
        byte[] minor = Arrays.copyOfRange(paAirlogov, 20, 22);
        // Byte 22 is the last byte read, so the length check above requires at least 23 bytes.
        byte primary = paAirlogov[22];

        ByteBuffer byteBuffer = ByteBuffer.wrap(bProtocol);
        // Each two-byte field is read as an unsigned big-endian number, so the bytes 0x01, 0xF4
        // give 256 + 244 = 500.
        int majorInt = ((int) major[0] & 0xff) << 8 | (int) major[1] & 0xff;
        int minorInt = ((int) minor[0] & 0xff) << 8 | (int) minor[1] & 0xff;
        // ByteBuffer is big-endian by default, so the first 8 identifier bytes become the UUID's
        // high half and the next 8 its low half.
        long highBit = byteBuffer.getLong();
        long lowBit = byteBuffer.getLong();

        return new Cctv(scanResult.getDevice().getName(),
                scanResult.getDevice().getAddress(),
                new ParcelUuid(new UUID(highBit, lowBit)),
                majorInt,
                minorInt,
                scanResult.getRssi(),
                primary
        );
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Two readings with the same MAC address count as the same CCTV, even if their RSSI or
        // major values differ.
        if (!(o instanceof Cctv)) return false;
        Cctv cctv = (Cctv) o;

        return getMacAddress().equals(cctv.getMacAddress());
    }

    @Override
    public int hashCode() {
        // The same key as equals, so a CCTV's readings gather under one entry of a hash map.
        return getMacAddress().hashCode();
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public String getName() {
        return name;
    }

    public byte getPrimary() {
        return primary;
    }

    public int getRssi() {
        return rssi;
    }

    public ParcelUuid getUuid() {
        return uuid;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrimary(byte primary) {
        this.primary = primary;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setUuid(ParcelUuid uuid) {
        this.uuid = uuid;
    }

    /**
     * Field order here defines the Parcel layout that Cctv(Parcel) depends on.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(macAddress);
        parcel.writeParcelable(uuid, flags);
        parcel.writeInt(major);
        parcel.writeInt(minor);
        parcel.writeInt(rssi);
        parcel.writeByte(primary);
    }
}
