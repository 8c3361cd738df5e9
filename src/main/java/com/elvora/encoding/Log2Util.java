/*
 * Gives the number of bits needed to write a non-negative int, e.g. 5 needs 3 and 0 needs 1.
 */
package com.elvora.encoding;

public class Log2Util {

	public static int bitLength(int value) {
		if (value == 0) return 1;
		return (int) Math.floor(Math.log(value)/Math.log(2) + 1);
	}
}
