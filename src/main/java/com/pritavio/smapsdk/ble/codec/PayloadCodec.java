/*
 * Packs 16 payload bytes into a UUID and back, with the first eight bytes as the high half.
 */
package com.pritavio.smapsdk.ble.codec;

import android.support.annotation.Keep;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Converts between a 16-byte beacon payload and the UUID that carries it, big-endian, so the
 * UUID's text form shows the bytes in payload order.
 */
@Keep
public class PayloadCodec {

    /**
     * The first 16 bytes become the UUID; a shorter array is zero-padded at the end.
     */
    public static UUID toUuid(byte[] payload) {
        ByteBuffer bb = ByteBuffer.allocate(16);
        // Bytes after the 16th are ignored, and a null payload throws NullPointerException.
        bb.put(payload, 0, Math.min(16, payload.length));
        // rewind goes back to position 0, so both longs are read from the start whatever length
        // was put.
        bb.rewind();
        long high = bb.getLong();
        long low = bb.getLong();
        return new UUID(high, low);
    }

    public static byte[] toBytes(UUID uuid) {
        ByteBuffer bb = ByteBuffer.allocate(16);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        return bb.array();
    }
}
