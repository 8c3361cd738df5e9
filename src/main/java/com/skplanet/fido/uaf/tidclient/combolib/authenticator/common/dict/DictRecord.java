/*
 * Wraps one 13-byte PNG characteristics record, built either from its fields or from raw bytes,
 * and reads the fields at fixed little-endian offsets.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.dict;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One TAG_TC_DISPLAY_PNG_CHARACTERISTICS record: width (4 bytes), height (4), bit depth (1),
 * colour type (1), compression (1), filter (1) and interlace (1), little-endian, 13 bytes.
 */
public class DictRecord {

	private final byte[] value;

	public DictRecord(byte[] value) {
		// Stores the caller's array itself, so later changes to it show in getValue and the
		// getters; nothing checks the length.
		this.value = value;
	}

	public DictRecord(int width, int height, int bitDepth, int colorType, int compression, int filter, int interlace) {
		// Each int after width and height keeps only its low byte, so a bit depth of 256 is stored
		// as 0.
		this(ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN).putInt(width).putInt(height)
				.put((byte) bitDepth).put((byte) colorType).put((byte) compression).put((byte) filter)
				.put((byte) interlace).array());
	}

	public byte[] getValue() {
		return value;
	}

	public int getWidth() {
		return ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).getInt(0);
	}

	public int getHeight() {
		return ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).getInt(4);
	}

	/**
	 * Bit depth, colour type, compression, filter and interlace are the bytes at 8 to 12.
	 */
	public byte getByte(int index) {
		// For a 13-byte record index 0 to 4 is valid; index 5 reads past the end and throws
		// ArrayIndexOutOfBoundsException.
		return value[8 + index];
	}
}
