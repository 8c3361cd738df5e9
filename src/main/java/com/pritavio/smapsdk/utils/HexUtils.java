/*
 * Converts between byte arrays and upper-case hex text, two digits per byte; both methods pass
 * null straight through and an empty input gives an empty result.
 */
package com.pritavio.smapsdk.utils;

import android.support.annotation.Keep;

/**
 * Hex text and byte array conversion for beacon codes.
 */
@Keep
public class HexUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Two upper-case digits per byte, most significant nibble first: {0x0A, 0xFF} gives "0AFF".
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) return null;
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift sign-extends negative bytes, so the mask is needed: 0xFF is -1, shifts to
            // -1, and masking leaves 15, the digit F.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * Reads two digits per byte, either case: "0aff" gives {0x0A, 0xFF}. An odd length is read as
     * if it had a leading 0. A character that is not a hex digit throws IllegalArgumentException.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) return null;
        if (hex.length() % 2 != 0) hex = "0" + hex;
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex string: " + hex);
            }
            // Example: "ff" gives high 15 and low 15, so 255, which the cast stores as the byte -1
            // (0xFF).
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
