/*
 * Turns a byte array of nested tag-length-value records into a flat list in document order, with
 * each parent entry followed by its children. parse starts read over the whole array. read walks
 * one container's span with a ByteBuffer and calls itself, one depth level lower, on the value of
 * every tag that has the container bit. All entries go into the caller's one list and keep
 * absolute offsets into the original array, so a caller can copy a record together with its
 * header.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.codec.tlv.reader;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.exception.UafException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits a UAF TLV message (2-byte tag, 2-byte length, value) into a flat entry list. A tag with
 * bit 0x1000 set is a container: its entry is followed directly by the entries of its value, and
 * so on down to maxDepth levels.
 */
public class TlvReader {

	private static final int COMPOSITE_FLAG = 0x1000;

	private final ByteOrder byteOrder;

	public TlvReader(ByteOrder byteOrder) {
		this.byteOrder = byteOrder;
	}

	/**
	 * Value offsets in the returned entries are positions in data.
	 */
	public List<TlvEntry> parse(int maxDepth, byte[] data) throws UafException {
		List<TlvEntry> entries = new ArrayList<TlvEntry>();
		read(data, 0, data.length, maxDepth, entries);
		return entries;
	}

	private void read(byte[] data, int start, int end, int depth, List<TlvEntry> entries) throws UafException {
		// This check runs before anything is read, so parse(1, data) throws on the first container
		// tag even when its value is empty.
		if (depth <= 0) {
			throw new UafException("[TlvReader] nesting too deep", AuthenticatorStatus.ERR_UNKNOWN.getCode());
		}
		// wrap keeps absolute positions: the position starts at start, so position and end are
		// both offsets into data.
		ByteBuffer buffer = ByteBuffer.wrap(data, start, end - start).order(byteOrder);
		while (buffer.position() < end) {
			// Fewer than four bytes cannot hold a tag and a length, so 1 to 3 trailing bytes throw
			// rather than being ignored.
			if (end - buffer.position() < 4) {
				throw new UafException("[TlvReader] truncated tag header", AuthenticatorStatus.ERR_UNKNOWN.getCode());
			}
			// Masking with 0xFFFF reads both fields unsigned, so the length bytes FF FF give
			// 65535, not -1.
			int tag = buffer.getShort() & 0xFFFF;
			int length = buffer.getShort() & 0xFFFF;
			int valueOffset = buffer.position();
			// A child may not run past the end of its parent. With end 20 and a value at 16 of
			// length 6, 22 > 20 throws.
			if (valueOffset + length > end) {
				throw new UafException("[TlvReader] value of tag " + tag + " runs past its container", AuthenticatorStatus.ERR_UNKNOWN.getCode());
			}
			// The value is copied, so changing an entry's array leaves data untouched.
			entries.add(new TlvEntry(tag, length, Arrays.copyOfRange(data, valueOffset, valueOffset + length), valueOffset));
			if ((tag & COMPOSITE_FLAG) != 0) {
				// Children are appended right after their parent and before the parent's later
				// siblings.
				read(data, valueOffset, valueOffset + length, depth - 1, entries);
			}
			// Jumps over the whole value, so after a container the loop goes on with the next
			// sibling instead of re-reading the children.
			buffer.position(valueOffset + length);
		}
	}

	public static class TlvEntry {
		private final int tag;
		private final int length;
		private final byte[] value;
		private final int valueOffset;

		public TlvEntry(int tag, int length, byte[] value, int valueOffset) {
			this.tag = tag;
			this.length = length;
			this.value = value;
			this.valueOffset = valueOffset;
		}

		public int getTag() {
			return tag;
		}

		public int getLength() {
			return length;
		}

		public byte[] getValue() {
			return value;
		}

		public int getValueOffset() {
			return valueOffset;
		}
	}
}
