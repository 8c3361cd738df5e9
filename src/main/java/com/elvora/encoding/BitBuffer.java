/*
 * Keeps a growable sequence of bits as a string of '0' and '1' characters, appended at the end and
 * read from a cursor that starts at zero. Writers add fixed-width fields with appendBits or whole
 * buffers with appendBuffer. Readers take fields with readBits, which advances the cursor, while
 * toBytes packs all bits into bytes from the start.
 */
package com.elvora.encoding;

public class BitBuffer {
	
	private String bits = "";
	private int position = 0;

	public BitBuffer() {
		
	}
	
	public int bitCount() {
		return bits.length();
	}
	
	public Integer readBits(Integer value, int numBits) {
		String bitstring = takeBits(numBits);
		// If fewer bits remain than requested, takeBits returns null and the cursor stays put, so
		// the result is 0.
		if (bitstring != null) return Integer.valueOf(bitstring, 2);
		else return 0;
	}
	
	protected String takeBits(int numBits) {
		if (hasBits(numBits)) {
			String result = bits.substring(getPosition(), getPosition() + numBits);
			setPosition(getPosition() + numBits);
			return result;
		}
		return null;
	}
	
	public String padLeft(String bitstring, int size, char c) {
		if (bitstring != null && bitstring.length() < size) {
			StringBuilder b = new StringBuilder();
			int pad = size - bitstring.length();
			while (pad > 0) {
				b.append(c);
				pad -= 1;
			}
			b.append(bitstring);
			bitstring = b.toString();	
		}
		return bitstring;
	}
	
	public void rewind() {
		setPosition(0);
	}
	
	protected void setPosition(int position) {
		this.position = position;
	}
	
	/**
	 * Fields are written big-endian and left-padded with zeros, e.g. value 5 in 4 bits gives 0101.
	 * A value too wide for the field saturates to all ones, so 20 in 4 bits gives 1111, and a
	 * negative value (32 binary digits) does the same for any width below 32.
	 */
	public void appendBits(int value, int numBits) {
		String bitstring = Integer.toBinaryString(value);
		if (bitstring.length() < numBits) {
			bitstring = padLeft(bitstring, numBits, '0');
		} else if (bitstring.length() > numBits) {
			bitstring = padLeft("", numBits, '1');
		}
		bits += bitstring;
	}
	
	public void appendBuffer(BitBuffer buffer) {
		if (buffer != null) bits += buffer.bits;
	}
	
	protected boolean hasBits(int requested) {
		return getPosition() + requested <= bitCount();
	}

	public byte[] toBytes() {
		// Packing always starts at the first bit, and any earlier read position is lost.
		rewind();
		int numBytes = bitCount()/8;
		int remainder = bitCount()%8;
		byte[] bytes = new byte[numBytes + (remainder > 0 ? 1 : 0)];
		Integer value = 0;
		for (int i = 0; i < numBytes; i++) {
			value = readBits(value, 8);
			bytes[i] = (byte) (value & 0xff);
		}
		if (remainder > 0) {
			byte last = (byte) (readBits(value, remainder) & 0xff);
			// A partial last byte is left-aligned, e.g. 10110011101 packs to 0xB3, then 101
			// shifted by 5 to 0xA0.
			bytes[numBytes] = (remainder < 8) ? (byte) (last << (8 - remainder)) : last;
		}
		return bytes;
	}

	public int getPosition() {
		return position;
	}
	
	@Override
	public String toString() {
		return bits;
	}
	
}
