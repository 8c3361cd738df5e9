/*
 * Static helpers with no state: one renders bytes as hex text, the other cuts a slice out of an
 * array.
 */
package com.skt.sh.register.magic.util;

/**
 * Byte array helpers for the appliance (UDAP/TCP) packets.
 */
public class ByteUtil {

    /**
     * Two lowercase hex digits per byte with no separator, e.g. {0x0A, (byte) 0xFF} gives "0aff".
     * A null array gives "".
     */
    public static String byteArrayToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 0xff widens the byte to an int in 0..255, so each byte yields exactly two
            // digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Copies length bytes of src starting at offset into a new array.
     */
    public static byte[] getbytes(byte[] src, int offset, int length) {
        byte[] dst = new byte[length];
        // System.arraycopy throws IndexOutOfBoundsException when offset plus length runs past src.
        // A negative length fails earlier, when the array is allocated.
        System.arraycopy(src, offset, dst, 0, length);
        return dst;
    }
}
