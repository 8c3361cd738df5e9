/*
 * Builds and parses the fixed 45-byte binary header of the appliance protocol. generateHeader
 * fills a new array at fixed offsets, writing the magic, appliance type and request types
 * big-endian and the index, device id and user sequence little-endian. It leaves the length field
 * and every byte after offset 34 zero. parseHeader walks the same offsets in the same order,
 * rejects input that is too short or carries the wrong magic, and fills a new instance through its
 * setters. The two static methods share only the offset layout and MAGIC_VALUE, and generateHeader
 * never creates an instance.
 */
package com.skt.sh.register.magic.data;

import com.skt.sh.register.magic.EnvironmentVariable;
import com.skt.sh.register.magic.util.ByteUtil;
import com.skt.sh.util.AppLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MagicHeaderData {
    private static final String TAG = MagicHeaderData.class.getName();
    /**
     * Both methods depend on this size: generateHeader allocates exactly this many bytes, and
     * parseHeader rejects shorter arrays before any read at a fixed offset.
     */
    public static final int HEADER_LENGTH = 45;
    /**
     * Written to byte 8 of each generated header; parseHeader stores whatever byte it finds there
     * and does not compare it with this value.
     */
    private static final byte VERSION = 0x01;
    /**
     * Written big-endian to bytes 0-3, and parseHeader returns null when those bytes, read
     * big-endian, differ from it.
     */
    private static final int MAGIC_VALUE = EnvironmentVariable.MAGIC_VALUE;

    /**
     * Filled only by parseHeader from bytes 4-7 read little-endian; generateHeader leaves those
     * bytes zero.
     */
    private int mLength;
    private byte mVersion;
    /**
     * Holds the 2-byte little-endian field at offset 9, which generateHeader fills from its index
     * argument.
     */
    private short mTraceCode;
    private boolean mIsCheckSum;
    private short mApplianceType;
    private short mMainRequestType;
    private short mSubRequestType;
    private long mDeviceId;
    private long mUserSequence;
    private byte mResponseCode;

    /**
     * Appliance codes go to bytes 12-13 big-endian, so 0x0A01 becomes header[12]=0x0A and
     * header[13]=0x01.
     */
    public static final short APPLIANCE_TYPE_RICECOOKER = 0x0101;
    public static final short APPLIANCE_TYPE_KIMCHI_REFRIGERATOR = 0x0201;
    public static final short APPLIANCE_TYPE_REFRIGERATOR = 0x0301;
    public static final short APPLIANCE_TYPE_DEHUMIDIFIER = 0x0401;
    public static final short APPLIANCE_TYPE_AIR_WASHER = 0x0501;
    public static final short APPLIANCE_TYPE_AIR_CONDITIONER = 0x0601;
    public static final short APPLIANCE_TYPE_MAGIC_WPU = 0x0701;
    public static final short APPLIANCE_TYPE_MAGIC_APU = 0x0901;
    public static final short APPLIANCE_TYPE_MAGIC_HUMIDIFIER = 0x0A01;
    public static final short APPLIANCE_TYPE_MAGIC_RANGE = 0x0801;
    public static final short APPLIANCE_TYPE_MAGIC_ELEC_RANGE = 0x1001;
    public static final short APPLIANCE_TYPE_MAGIC_OVEN = 0x0B01;

    /**
     * Values for the big-endian main request field at bytes 14-15.
     */
    public static final short REQUEST_TYPE_FOWARD_WIFI_AP = 0x0001;
    public static final short REQUEST_TYPE_COMPLETE_REGISTRATION = 0x0002;
    public static final short REQUEST_TYPE_QUERY_INFORMATION = 0x0003;
    public static final short REQUEST_TYPE_CONROL = 0x0004;
    public static final short REQUEST_TYPE_CHECK_AUTH = 0x0005;
    public static final short REQUEST_TYPE_LONG_POLLING_ACK = 0x0006;

    // rice cooker
    public static final short REQUEST_TYPE_RICE_COOKER_GET_SMART_MENU = 0x1001;
    public static final short REQUEST_TYPE_RICE_COOKER_GET_STATUS = 0x1002;
    public static final short REQUEST_TYPE_RICE_COOKER_GET_SETTING_VALUE = 0x1003;


    /**
     * Response codes are the single byte at offset 34, which parseHeader stores as it is.
     */
    public static final byte RESPONSE_CODE_NORESPONSE = (byte) 0xFF;
    public static final byte RESPONSE_CODE_SUCCESS = 0x01;
    public static final byte RESPONSE_CODE_UNKNOWN_ERROR = 0x02;
    public static final byte RESPONSE_CODE_NOT_SUPPORT_CMD = 0x03;
    public static final byte RESPONSE_CODE_CHECKSUM_ERROR = 0x04;
    public static final byte RESPONSE_CODE_INDOOR_ERROR = 0x05;
    public static final byte RESPONSE_CODE_AUTH_ERROR = 0x06;

    public static final byte RESPONSE_CODE_RICE_COOKER_1  = 0x11;
    public static final byte RESPONSE_CODE_RICE_COOKER_2  = 0x12;
    public static final byte RESPONSE_CODE_RICE_COOKER_3  = 0x13;
    public static final byte RESPONSE_CODE_RICE_COOKER_4  = 0x14;
    public static final byte RESPONSE_CODE_RICE_COOKER_5  = 0x15;
    public static final byte RESPONSE_CODE_RICE_COOKER_6  = 0x16;
    public static final byte RESPONSE_CODE_RICE_COOKER_7  = 0x17;
    public static final byte RESPONSE_CODE_RICE_COOKER_8  = 0x18;
    public static final byte RESPONSE_CODE_RICE_COOKER_9  = 0x19;
    public static final byte RESPONSE_CODE_RICE_COOKER_10 = 0x20;
    public static final byte RESPONSE_CODE_RICE_COOKER_11 = 0x21;
    public static final byte RESPONSE_CODE_RICE_COOKER_12 = 0x22;

    /**
     * The index and the two longs are written little-endian and the shorts big-endian, so index
     * 0x0102 gives header[9]=0x02 and header[10]=0x01. Bytes 4-7 and 35-44 stay at the zero that
     * new arrays start with.
     */
    public static byte[] generateHeader(short index, boolean isCheckSum, short applianceType, short mainRequestType, short subRequestType, long deviceId, long UserSequence) {
        byte[] header = new byte[HEADER_LENGTH];

        // ByteBuffer defaults to big-endian, so the magic's most significant byte lands at
        // header[0], and this matches the default-order read in parseHeader.
        byte[] bMagic = ByteBuffer.allocate(4).putInt(MAGIC_VALUE).array();
        System.arraycopy(bMagic, 0, header, 0, 4);

        header[8] = VERSION;

        System.arraycopy(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(index).array(), 0, header, 9, 2);

        boolean bChecksum = isCheckSum;
        // Only 0x01 or 0x00 is written, and parseHeader treats only 0x01 as true.
        header[11] = bChecksum ? (byte)0x01 : (byte)0x00;

        System.arraycopy(ByteBuffer.allocate(2).putShort(applianceType).array(), 0, header, 12, 2);

        System.arraycopy(ByteBuffer.allocate(2).putShort(mainRequestType).array(), 0, header, 14, 2);

        System.arraycopy(ByteBuffer.allocate(2).putShort(subRequestType).array(), 0, header, 16, 2);

        System.arraycopy(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(deviceId).array(), 0, header, 18, 8);

        System.arraycopy(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(UserSequence).array(), 0, header, 26, 8);

        // Outbound headers always carry 0x00 here, a value that none of the RESPONSE_CODE
        // constants uses.
        byte bResponseCode = (byte)0x00;
        header[34] = bResponseCode;

        return header;
    }

    /**
     * Returns "0x0101" only for the rice cooker code; every other appliance type, including those
     * declared above, yields an empty string.
     */
    public static String getApplianceType(short applianceType) {
        String strApplianceType = "";

        switch (applianceType) {
            case APPLIANCE_TYPE_RICECOOKER:
                strApplianceType = "0x0101";
                break;
            default:
                break;
        }

        return strApplianceType;
    }

    public static MagicHeaderData parseHeader(byte[] header) {
        // Callers must handle null. It is returned both here and on a magic mismatch, with only a
        // log line to tell the two cases apart.
        if(header == null || header.length < HEADER_LENGTH) {
            AppLogger.i(TAG, "parseHeader: length of header is invalid");
            return null;
        }

        MagicHeaderData headerData = new MagicHeaderData();

        int nBeginIndex = 0;
        int nEndIndex;
        int nLength;
        byte[] value;

        AppLogger.i(TAG, "=========== start parsing header ===========");

        // magic

        nEndIndex = nBeginIndex + 4;

        value = ByteUtil.getbytes(header, nBeginIndex, nEndIndex - nBeginIndex);
        ByteBuffer wrapped = ByteBuffer.wrap(value);
        // The buffer is wrapped without setting an order, so the read is big-endian, matching how
        // generateHeader writes the magic.
        int magic = wrapped.getInt();
        if(magic != MAGIC_VALUE) {
            AppLogger.i(TAG, "parseHeader: magic value of header is invalid");
            return null;
        }

        nBeginIndex = nEndIndex;

        // length

        nEndIndex = nBeginIndex + 4;

        value = ByteUtil.getbytes(header, nBeginIndex, nEndIndex - nBeginIndex);
        // Little-endian, so bytes 2D 00 00 00 give a length of 45. The value is stored without
        // being checked against the array size.
        wrapped = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
        nLength = wrapped.getInt();

        headerData.setLength(nLength);
        AppLogger.i(TAG, "length : " + nLength);

        nBeginIndex = nEndIndex;

        // version

        nEndIndex = nBeginIndex + 1;

        byte bVersion = header[nBeginIndex];
        headerData.setVersion(bVersion);
        AppLogger.i(TAG, "version : " + bVersion);

        nBeginIndex = nEndIndex;

        // index

        nEndIndex = nBeginIndex + 2;

        value = ByteUtil.getbytes(header, nBeginIndex, nEndIndex - nBeginIndex);
        wrapped = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
        // Same little-endian layout that generateHeader uses for its index argument, so a round
        // trip of 0x0102 returns 0x0102.
        short nIndex = wrapped.getShort();
        headerData.setTraceCode(nIndex);
        AppLogger.i(TAG, "traceCode : " + nIndex);

        nBeginIndex = nEndIndex;

        // checksum

        nEndIndex = nBeginIndex + 1;

        byte bChecksum = header[nBeginIndex];
        boolean bIsCheckSum = false;
        // Any other byte, such as 0x02 or 0xFF, leaves the flag false.
        if(bChecksum == 0x01) {
            bIsCheckSum = true;
        }
        headerData.setIsCheckSum(bIsCheckSum);
        AppLogger.i(TAG, "checksum : " + bIsCheckSum);

        nBeginIndex = nEndIndex;

        // applianceType

        nEndIndex = nBeginIndex + 2;

        value = ByteUtil.getbytes(header, nBeginIndex, nEndIndex - nBeginIndex);
        // Appliance and request types are read in default big-endian order, unlike the surrounding
        // little-endian fields.
        wrapped = ByteBuffer.wrap(value);
        short shApplianceType = wrapped.getShort();
        headerData.setApplianceType(shApplianceType);
        AppLogger.i(TAG, "applianceType : " + String.format("0x%04x", shApplianceType));

        nBeginIndex = nEndIndex;

        // mainRequestType

        nEndIndex = nBeginIndex + 2;

        value = ByteUtil.getbytes(header, nBeginIndex, nEndIndex - nBeginIndex);
        wrapped = ByteBuffer.wrap(value);
        short shMianRequestType = wrapped.getShort();
        headerData.setMainRequestType(shMianRequestType);
        AppLogger.i(TAG, "mainRequestType : " + String.format("0x%04x", shMianRequestType));

        nBeginIndex = nEndIndex;

        // subRequestType

        nEndIndex = nBeginIndex + 2;

        value = ByteUtil.getbytes(header, nBeginIndex, nEndIndex - nBeginIndex);
        wrapped = ByteBuffer.wrap(value);
        short shSubRequestType = wrapped.getShort();
        headerData.setSubRequestType(shSubRequestType);
        AppLogger.i(TAG, "subRequestType : " + String.format("0x%04x", shSubRequestType));

        nBeginIndex = nEndIndex;

        // deviceId

        nEndIndex = nBeginIndex + 8;

        value = ByteUtil.getbytes(header, nBeginIndex, nEndIndex - nBeginIndex);
        // Device id and user sequence are 8-byte little-endian values at offsets 18 and 26,
        // mirroring generateHeader.
        wrapped = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
        long lDeviceId = wrapped.getLong();
        headerData.setDeviceId(lDeviceId);
        AppLogger.i(TAG, "deviceId : " + lDeviceId);

        nBeginIndex = nEndIndex;

        // userSequenceNumber

        nEndIndex = nBeginIndex + 8;

        value = ByteUtil.getbytes(header, nBeginIndex, nEndIndex - nBeginIndex);
        wrapped = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
        long lUserSequence = wrapped.getLong();
        headerData.setUserSequence(lUserSequence);
        AppLogger.i(TAG, "userSequence : " + lUserSequence);

        nBeginIndex = nEndIndex;

        // responseCode

        nEndIndex = nBeginIndex + 1;

        byte bResponseCode = header[nBeginIndex];
        headerData.setResponseCode(bResponseCode);
        AppLogger.i(TAG, "responseCode : " + String.format("0x%02x", bResponseCode));

        nBeginIndex = nEndIndex;

        // dataSequenceNumber

        nEndIndex = nBeginIndex + 1;

        // The byte at offset 35 is only logged and never stored. generateHeader always leaves it
        // zero.
        byte bDataSequenceNumber = header[nBeginIndex];
        AppLogger.i(TAG, "dataSequence : " + String.format("0x%02x", bDataSequenceNumber));

        AppLogger.i(TAG, "=========== end parsing header ===========");

        // Bytes 36-44 are never read, so their contents do not affect the result.
        return headerData;
    }

    /**
     * Getters return what parseHeader stored, or Java defaults (zero, false) for an instance built
     * with the plain constructor.
     */
    public short getApplianceType() {
        return mApplianceType;
    }

    public long getDeviceId() {
        return mDeviceId;
    }

    public int getLength() {
        return mLength;
    }

    public short getMainRequestType() {
        return mMainRequestType;
    }

    public byte getResponseCode() {
        return mResponseCode;
    }

    public short getSubRequestType() {
        return mSubRequestType;
    }

    public short getTraceCode() {
        return mTraceCode;
    }

    public long getUserSequence() {
        return mUserSequence;
    }

    public byte getVersion() {
        return mVersion;
    }

    public boolean isCheckSum() {
        return mIsCheckSum;
    }

    /**
     * parseHeader calls the setters in wire order. Calling them afterwards only changes this
     * object and never rewrites any byte array.
     */
    public void setApplianceType(short applianceType) {
        this.mApplianceType = applianceType;
    }

    public void setDeviceId(long deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setIsCheckSum(boolean isCheckSum) {
        this.mIsCheckSum = isCheckSum;
    }

    public void setLength(int length) {
        this.mLength = length;
    }

    public void setMainRequestType(short mainRequestType) {
        this.mMainRequestType = mainRequestType;
    }

    public void setResponseCode(byte responseCode) {
        this.mResponseCode = responseCode;
    }

    public void setSubRequestType(short subRequestType) {
        this.mSubRequestType = subRequestType;
    }

    public void setTraceCode(short traceCode) {
        this.mTraceCode = traceCode;
    }

    public void setUserSequence(long userSequence) {
        this.mUserSequence = userSequence;
    }

    /**
     * Receives the raw byte from offset 8 during parsing, whatever its value.
     */
    public void setVersion(byte version) {
        this.mVersion = version;
    }
}
