/*
 * Keeps received bytes in one array together with a count of the valid bytes. append grows the
 * array when needed, getBytes reads a range without removing it, and delete cuts a range out and
 * closes the gap. A packet can therefore be inspected with getBytes before delete takes it off.
 * Nothing is synchronized.
 */
package com.skt.sh.register.magic.util;

import java.util.Arrays;

/**
 * Growable byte buffer for stream reads: bytes are appended at the end and complete packets are
 * taken off the front with delete.
 */
public class CustomByteBuffer {
    private byte[] mBuffer = new byte[1024];
    /**
     * Count of valid bytes. Slots from mLength up to mBuffer.length hold stale data.
     */
    private int mLength = 0;

    public void append(byte[] data) {
        if (mLength + data.length > mBuffer.length) {
            // Grows to at least double the size, or more for a large chunk. With capacity 1024,
            // 1000 bytes held and 3000 appended, the new size is max(2048, 4000) = 4000.
            mBuffer = Arrays.copyOf(mBuffer, Math.max(mBuffer.length * 2, mLength + data.length));
        }
        System.arraycopy(data, 0, mBuffer, mLength, data.length);
        mLength += data.length;
    }

    public int length() {
        return mLength;
    }

    /**
     * Copies the bytes from srcBegin up to srcEnd (exclusive) into dst at dstBegin, like
     * String.getChars.
     */
    public void getBytes(int srcBegin, int srcEnd, byte[] dst, int dstBegin) {
        if (srcBegin < 0 || srcEnd > mLength || srcBegin > srcEnd) {
            throw new IndexOutOfBoundsException("begin " + srcBegin + ", end " + srcEnd + ", length " + mLength);
        }
        System.arraycopy(mBuffer, srcBegin, dst, dstBegin, srcEnd - srcBegin);
    }

    /**
     * Removes the bytes from start up to end (exclusive) and returns them; the rest moves up.
     */
    public byte[] delete(int start, int end) {
        if (start < 0 || end > mLength || start > end) {
            throw new IndexOutOfBoundsException("start " + start + ", end " + end + ", length " + mLength);
        }
        byte[] removed = Arrays.copyOfRange(mBuffer, start, end);
        // Shifts the tail left over the removed range. With 10 bytes held, delete(0, 4) moves
        // bytes 4..9 to 0..5 and leaves a length of 6.
        System.arraycopy(mBuffer, end, mBuffer, start, mLength - end);
        mLength -= end - start;
        return removed;
    }
}
