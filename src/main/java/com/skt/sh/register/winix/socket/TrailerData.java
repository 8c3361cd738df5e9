/*
 * Builds the four-byte frame trailer: the CRC32 of the first Length bytes, written little-endian.
 */
package com.skt.sh.register.winix.socket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;

public class TrailerData {
    public static byte[] makeTrailer(byte dataArray[], int Length) {

        byte[] result = new byte[4];

        CRC32 crcCalculator = new CRC32();
        crcCalculator.update(dataArray, 0, Length);

        long crcValue = crcCalculator.getValue();

        byte[] temp = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(crcValue).array();

        // A CRC32 value fits in 32 bits, so the first four bytes of the little-endian long hold
        // the whole checksum and the upper four are zero.
        System.arraycopy(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(crcValue).array(), 0, result, 0, 4);

        return result;
    }
}
