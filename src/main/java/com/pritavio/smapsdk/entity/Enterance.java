/*
 * Models one Bluetooth LE device seen in a scan: its name, MAC address, UUID, major, minor and
 * signal strength (RSSI). makeAutoDoorFromScanResult builds one from a ScanResult, but only when
 * the manufacturer data passes fixed byte checks and carries a code taken from the given cctvId.
 * Instances can travel in a Parcel, and equality and hashing use the UUID alone, so repeated scans
 * of one device compare equal even when their RSSI differs.
 */
package com.pritavio.smapsdk.entity;

import android.bluetooth.le.ScanResult;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.pritavio.smapsdk.SmapConfig;
import com.pritavio.smapsdk.utils.HexUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

@Keep
public class Enterance implements Parcelable, Comparable<Enterance> {
    private String name;
    private String macAddress;
    private ParcelUuid uuid;
    private int major;
    private int minor;
    private int rssi;

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<Enterance> CREATOR = new Creator<Enterance>() {
        @Override
        public Enterance createFromParcel(Parcel in) {
            return new Enterance(in);
        }

        @Override
        public Enterance[] newArray(int size) {
            return new Enterance[size];
        }
    };

    public Enterance(String name, String macAddress, ParcelUuid uuid, int major, int minor, int rssi) {
        this.name = name;
        this.macAddress = macAddress;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
    }

    /**
     * Reads fields in the same order writeToParcel writes them: name, MAC, UUID, major, minor,
     * RSSI. Changing one side without the other corrupts every field after the change.
     */
    protected Enterance(Parcel in) {
        name = in.readString();
        macAddress = in.readString();
        uuid = in.readParcelable(ParcelUuid.class.getClassLoader());
        major = in.readInt();
        minor = in.readInt();
        rssi = in.readInt();
    }

    /**
     * Returns null rather than throwing whenever an input or a byte check fails, so callers must
     * null-check the result.
     */
    public static Enterance makeAutoDoorFromScanResult(String cctvId, ScanResult scanResult) {
        if (scanResult == null) return null;
        if (TextUtils.isEmpty(cctvId)) return null;
        // Characters 1 to 4 of cctvId are read below, so at least five characters are required.
        if (cctvId.length() < 5) return null;

        // Android returns this data without its two-byte company id. The layout read below is:
        // bytes 2–17 UUID, 18–19 major, 20–21 minor. That is why at least 22 bytes are required.
        byte[] ltechData = scanResult.getScanRecord().getManufacturerSpecificData(89);
        if (ltechData == null || ltechData.length < 22) return null;

        byte[] ltechUUID = Arrays.copyOfRange(ltechData, 2, 18);
        if (ltechUUID.length != 16) return null;

        if (ltechUUID[0] != 0x45) return null;
        // The last three UUID bytes (indexes 13–15) must equal SmapConfig.LUTECH_SERIAL.
        byte[] ltechSerial = Arrays.copyOfRange(ltechUUID, 13, 16);
        if (!Arrays.equals(ltechSerial, SmapConfig.LUTECH_SERIAL)) return null;

        byte[] ltechManCode = Arrays.copyOfRange(ltechUUID, 1, 3);
        // UUID bytes 1–2 must match the hex digits at positions 1–4 of cctvId as decoded by
        // HexUtils. For cctvId "C12AB", the digits compared are "12AB".
        byte[] cctvManCode = HexUtils.hexStringToBytes(cctvId.substring(1, 5));
        if (!Arrays.equals(ltechManCode, cctvManCode)) return null;

        byte[] major = Arrays.copyOfRange(ltechData, 18, 20);
        byte[] minor = Arrays.copyOfRange(ltechData, 20, 22);

        ByteBuffer bb = ByteBuffer.wrap(ltechUUID);

        // Reads two big-endian unsigned bytes. The & 0xFF stops sign extension, so bytes 0x01,
        // 0x2C give 300, and 0xFF, 0xFF give 65535 rather than -1.
        int majorValue = ((major[0] & 0xFF) << 8) | (major[1] & 0xFF);
        int minorValue = ((minor[0] & 0xFF) << 8) | (minor[1] & 0xFF);

        // ByteBuffer defaults to big-endian, so the first eight advertised bytes become the UUID's
        // high half and its string keeps the advertised byte order.
        long high = bb.getLong();
        long low = bb.getLong();

        return new Enterance(scanResult.getDevice().getName(), scanResult.getDevice().getAddress(), new ParcelUuid(new UUID(high, low)), majorValue, minorValue, scanResult.getRssi());
    }

    @Override
    public int compareTo(Enterance o) {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Enterance)) return false;

        Enterance that = (Enterance)obj;
        // Two instances are equal when both UUIDs are null or the UUIDs are equal. Name, MAC,
        // major, minor and RSSI are ignored.
        return this.uuid == null ? that.getUuid() == null : this.uuid.equals(that.getUuid());
    }

    @Override
    public int hashCode() {
        // Hashes the same single field equals compares, so equal instances land in the same hash
        // bucket.
        return uuid == null ? 0 : uuid.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(macAddress);
        dest.writeParcelable(uuid, flags);
        dest.writeInt(major);
        dest.writeInt(minor);
        dest.writeInt(rssi);
    }

    public String getName() {
        return name;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public ParcelUuid getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getRssi() {
        return rssi;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setUuid(ParcelUuid uuid) {
        this.uuid = uuid;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

}
