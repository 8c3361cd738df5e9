/*
 * A plain holder for one segment entry: encode writes the symbol's first char, then depth and
 * code.
 */
package com.elvora.encoding;

public class Segment {
	
	public String symbol = "";
	public int depth = 0;
	public int code = 0;
	
	public Segment(String symbol, int depth, int code) {
		this.symbol = symbol;
		this.depth = depth;
		this.code = code;
	}

}
