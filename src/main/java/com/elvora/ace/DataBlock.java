/*
 * Carries a frame's bits as a list of Byte, one entry per bit, plus its start offset; null or
 * empty input gives an empty list and offset 0.
 */
package com.elvora.ace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataBlock {
    public List<Byte> bits;
    public int startOffset;

    public DataBlock(byte[] b, int s) {
        bits = new ArrayList<Byte>();
        if (b != null && b.length != 0) {
            // Fixed-size view: entries can be set but not added.
            bits = Arrays.asList(AttributeParser.toByteObjects(b));
            startOffset = s;
        } else {
            startOffset = 0;
        }
    }

    public DataBlock(Byte[] b, int s) {
        bits = new ArrayList<Byte>();
        if (b != null && b.length > 0) {
            bits.addAll(Arrays.asList(b));
            startOffset = s;
        } else {
            startOffset = 0;
        }
    }
}
