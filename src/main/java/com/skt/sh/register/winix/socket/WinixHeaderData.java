/*
 * Converts a 61-byte binary header to and from a WinixHeaderData bean. fromByte reads the
 * request/response marker at byte 0 and the encryption and compression flags from bits 7 and 6 of
 * byte 1. It then reads a two-byte little-endian request number at bytes 4-5 and a request-type
 * code at byte 8, which it maps to one of the int constants. Last come a little-endian result code
 * at bytes 9-10 and two text fields at bytes 11-40 and 41-60. makeHeader writes the same offsets
 * from raw caller bytes and also fills bytes 2-3 and 6-7, which fromByte never reads back into
 * Flag or Reserve.
 */
package com.skt.sh.register.winix.socket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WinixHeaderData {
    public static final String Off = "Off";
    public static final String On = "On";
    public static final String RQ = "RQ";
    public static final String RS = "RS";
    private static final byte bit6Value = 64;
    private static final byte bit7Value = Byte.MIN_VALUE;
    public static final byte[] INDOOR = new byte[]{16, 0};
    public static final byte[] OUTDOOR = new byte[]{32, 0};
    public static final byte[] NONE2 = new byte[]{0, 0};
    public static final byte NONE = 0;
    /**
     * Codes placed at byte 8, which fromByte maps to the int ReqType constants below; for example,
     * bINFO (48) becomes INFO. bSTATUS shares 16 with bRQ and bSUCCESS, which works only because
     * each is read at a different offset.
     */
    public static final byte bAP = 49;
    public static final byte bCOMP = 64;
    public static final byte bCONTROL = 32;
    /**
     * bENC and bCOMP are the byte 1 bits that makeHeader ORs together and fromByte tests. bENC is
     * Byte.MIN_VALUE (-128, 0x80) because byte is signed.
     */
    public static final byte bENC = Byte.MIN_VALUE;
    public static final byte bFWDL = 53;
    public static final byte bFWUD = 52;
    public static final byte bINFO = 48;
    public static final byte bMODIFY = 50;
    public static final byte bREGCPL = 54;
    public static final byte bREGSERIAL = 55;
    public static final byte bRQ = 16;
    public static final byte bRS = 32;
    public static final byte bSTATUS = 16;
    public static final byte bSUCCESS = 16;
    public static final int HeaderLength = 61;
    /**
     * ReqType values stored by fromByte. A code byte with no match leaves ReqType at its default
     * 0, which none of these equal.
     */
    public static final int AP = 10;
    public static final int CONTROL = 3965499;
    public static final int FWDL = 4239;
    public static final int FWUD = 4273;
    public static final int INFO = 8649;
    public static final int MODIFY = 793846;
    public static final int REGCPL = 435309;
    public static final int REGSERIAL = 435234819;
    public static final int STATUS = 251572;
    /**
     * Short values in the same form fromByte produces for ResCode. RESPONSE_OK, 4096 or 0x1000,
     * arrives as bytes 0x00 then 0x10 at offsets 9-10 because they are read little-endian.
     */
    public static final short RESPONSE_OK = 4096;
    public static final short RESPONSE_DUPLICATION = -3856;
    public static final short RESPONSE_FAIL = -28672;
    private final byte bit0ClearMask;
    private final byte bit0Value;
    private final byte bit1ClearMask;
    private final byte bit1Value;
    private final byte bit2ClearMask;
    private final byte bit2Value;
    private final byte bit3ClearMask;
    private final byte bit3Value;
    private final byte bit4ClearMask;
    private final byte bit4Value;
    private final byte bit5ClearMask;
    private final byte bit5Value;
    private final byte bit6ClearMask;
    private final byte bit7ClearMask;
    private boolean CMP;
    private boolean Enc;
    private String Flag;
    private String HDevType;
    private String HDevid;
    private String RQRS;
    private int ReqNum;
    private int ReqType;
    private short ResCode;
    private String Reserve;
    private String Reserve2;

    public WinixHeaderData() {
        // Each clear mask is the complement of its bit value; for example, -9 is 0xF7, which is
        // ~8, so ANDing with it clears bit 3.
        this.bit7ClearMask = (byte) 127;
        this.bit6ClearMask = (byte) -65;
        this.bit5ClearMask = (byte) -33;
        this.bit4ClearMask = (byte) -17;
        this.bit3ClearMask = (byte) -9;
        this.bit2ClearMask = (byte) -5;
        this.bit1ClearMask = (byte) -3;
        this.bit0ClearMask = (byte) -2;
        this.bit5Value = (byte) 32;
        this.bit4Value = (byte) 16;
        this.bit3Value = (byte) 8;
        this.bit2Value = (byte) 4;
        this.bit1Value = (byte) 2;
        this.bit0Value = (byte) 1;
    }

    /**
     * Needs at least 61 bytes, because a shorter array makes an arraycopy throw
     * ArrayIndexOutOfBoundsException. Bytes 2-3 and 6-7 are skipped.
     */
    public static WinixHeaderData fromByte(byte[] data) {
        byte[] tmpReqNum;
        WinixHeaderData resHd = new WinixHeaderData();
        // Any byte other than 16 is taken as a response, not only 32.
        if (data[0] == (byte) 16) {
            resHd.setRQRS(RQ);
        } else {
            resHd.setRQRS(RS);
        }
        // The AND keeps only bit 7, and the cast back to byte makes 0x80 equal Byte.MIN_VALUE
        // rather than 128.
        if (Byte.MIN_VALUE == ((byte) (data[1] & -128))) {
            resHd.setEnc(true);
        } else {
            resHd.setEnc(false);
        }
        if (((byte) (data[1] & 64)) == (byte) 64) {
            resHd.setCMP(true);
        } else {
            resHd.setCMP(false);
        }
        tmpReqNum = new byte[4];
        // Only two bytes go into a four-byte buffer whose upper bytes stay zero, so the
        // little-endian int is unsigned, 0-65535. Bytes 0x34 0x12 give 0x1234, which is 4660.
        System.arraycopy(data, 4, tmpReqNum, 0, 2);
        resHd.setReqNum(ByteBuffer.wrap(tmpReqNum).order(ByteOrder.LITTLE_ENDIAN).getInt());
        if (data[8] == (byte) 16) {
            resHd.setReqType(STATUS);
        } else if (data[8] == (byte) 32) {
            resHd.setReqType(CONTROL);
        } else if (data[8] == (byte) 48) {
            resHd.setReqType(INFO);
        } else if (data[8] == (byte) 49) {
            resHd.setReqType(AP);
        } else if (data[8] == (byte) 50) {
            resHd.setReqType(MODIFY);
        } else if (data[8] == (byte) 52) {
            resHd.setReqType(FWUD);
        } else if (data[8] == (byte) 53) {
            resHd.setReqType(FWDL);
        } else if (data[8] == (byte) 54) {
            resHd.setReqType(REGCPL);
        } else if (data[8] == (byte) 55) {
            resHd.setReqType(REGSERIAL);
        }
        tmpReqNum = new byte[2];
        System.arraycopy(data, 9, tmpReqNum, 0, 2);
        resHd.setResCode(ByteBuffer.wrap(tmpReqNum).order(ByteOrder.LITTLE_ENDIAN).getShort());
        tmpReqNum = new byte[30];
        System.arraycopy(data, 11, tmpReqNum, 0, 30);
        // Decoded with the platform default charset. trim drops the zero padding makeHeader leaves
        // after short text, as well as any spaces.
        resHd.setHDevType(new String(tmpReqNum).trim());
        tmpReqNum = new byte[20];
        System.arraycopy(data, 41, tmpReqNum, 0, 20);
        resHd.setHDevid(new String(tmpReqNum).trim());
        return resHd;
    }

    public static byte[] makeHeader(byte rqrs, byte enc, byte cmp, byte[] flag, byte[] reqNum, byte[] reserve, byte reqType, byte[] resCode, byte[] hDevType, byte[] hDivId) {
        byte[] bytes = new byte[61];
        bytes[0] = rqrs;
        // With enc as bENC or NONE and cmp as bCOMP or NONE, the OR sets bits 7 and 6
        // independently, exactly where fromByte reads them.
        bytes[1] = (byte) (enc | cmp);
        // An array shorter than two bytes leaves its slot zero, and a longer one contributes only
        // its first two bytes. A null array throws NullPointerException at .length.
        if (flag.length >= 2) {
            System.arraycopy(flag, 0, bytes, 2, 2);
        }
        if (reqNum.length >= 2) {
            // Copied as given, so reqNum must already be little-endian for fromByte to read the
            // same number back.
            System.arraycopy(reqNum, 0, bytes, 4, 2);
        }
        if (reserve.length >= 2) {
            System.arraycopy(reserve, 0, bytes, 6, 2);
        }
        bytes[8] = reqType;
        if (resCode.length >= 2) {
            System.arraycopy(resCode, 0, bytes, 9, 2);
        }
        // Text longer than its slot is cut at 30 or 20 bytes. Shorter text is zero-padded because
        // the new array starts zeroed.
        if (hDevType.length >= 30) {
            System.arraycopy(hDevType, 0, bytes, 11, 30);
        } else {
            System.arraycopy(hDevType, 0, bytes, 11, hDevType.length);
        }
        if (hDivId.length >= 20) {
            System.arraycopy(hDivId, 0, bytes, 41, 20);
        } else {
            System.arraycopy(hDivId, 0, bytes, 41, hDivId.length);
        }
        return bytes;
    }

    public String getFlag() {
        return this.Flag;
    }

    public String getHDevType() {
        return this.HDevType;
    }

    public String getHDevid() {
        return this.HDevid;
    }

    public String getRQRS() {
        return this.RQRS;
    }

    public int getReqNum() {
        return this.ReqNum;
    }

    public int getReqType() {
        return this.ReqType;
    }

    public short getResCode() {
        return this.ResCode;
    }

    public String getReserve() {
        return this.Reserve;
    }

    public String getReserve2() {
        return this.Reserve2;
    }

    public boolean isCMP() {
        return this.CMP;
    }

    public boolean isEnc() {
        return this.Enc;
    }

    public void setCMP(boolean CMP) {
        this.CMP = CMP;
    }

    public void setEnc(boolean enc) {
        this.Enc = enc;
    }

    public void setFlag(String flag) {
        this.Flag = flag;
    }

    public void setHDevType(String HDevType) {
        this.HDevType = HDevType;
    }

    public void setHDevid(String HDevid) {
        this.HDevid = HDevid;
    }

    public void setRQRS(String RQRS) {
        this.RQRS = RQRS;
    }

    public void setReqNum(int reqNum) {
        this.ReqNum = reqNum;
    }

    public void setReqType(int reqType) {
        this.ReqType = reqType;
    }

    public void setResCode(short resCode) {
        this.ResCode = resCode;
    }

    public void setReserve(String reserve) {
        this.Reserve = reserve;
    }

    public void setReserve2(String reserve2) {
        this.Reserve2 = reserve2;
    }
}
