/*
 * Static helpers that read and write little-endian integers and widen signed Java bytes, shorts
 * and ints to their unsigned values.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.codec.tlv;

/**
 * Little-endian number conversions for UAF TLV values, which use little-endian byte order
 * throughout.
 */
public final class ByteConverter {

	private ByteConverter() {
	}

	/**
	 * Reads up to the first two bytes, low byte first. A one-byte value, such as an authenticator
	 * index, is read as is.
	 */
	public static short toShort(byte[] value) {
		return (short) toInt(value, 2);
	}

	/**
	 * Reads up to the first four bytes, low byte first. A two-byte status code 0x0005 stored as
	 * 05 00 gives 5.
	 */
	public static int toInt(byte[] value) {
		return (int) toInt(value, 4);
	}

	/**
	 * Walks from the last byte used back to the first, shifting each new byte in below the earlier
	 * ones, so index 0 ends up lowest. Example: 34 12 gives 0x1234. Bytes beyond maxBytes are
	 * ignored, and an empty array gives 0.
	 */
	private static long toInt(byte[] value, int maxBytes) {
		long result = 0;
		int length = Math.min(value.length, maxBytes);
		for (int i = length - 1; i >= 0; i--) {
			result = (result << 8) | (value[i] & 0xFF);
		}
		return result;
	}

	/**
	 * The mask removes sign extension: byte -1 gives 255.
	 */
	public static int unsignedByte(byte value) {
		return value & 0xFF;
	}

	public static int unsignedShort(short value) {
		return value & 0xFFFF;
	}

	public static long unsignedInt(int value) {
		return value & 0xFFFFFFFFL;
	}

	public static byte[] fromShort(int value) {
		return new byte[] {(byte) value, (byte) (value >> 8)};
	}

	/**
	 * Only the low 32 bits are written: 258 gives 02 01 00 00.
	 */
	public static byte[] fromInt(long value) {
		return new byte[] {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
	}
}
