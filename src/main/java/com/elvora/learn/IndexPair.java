/*
 * Holds two int indices; equals is true only for another IndexPair whose first and second both
 * match, and false for null or other types.
 */
package com.elvora.learn;

public class IndexPair {
	//
	// data members
	//
	public int first = 0;
	public int second = 0;

	//
	// methods
	//
	public IndexPair(byte frameType, int first, int second) {
		this.first = first;
		this.second = second;
	}
	
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if(o != null && o instanceof IndexPair) {
			IndexPair b = (IndexPair)o;
			if(b.first == first && b.second == second)
				result = true;
		}
		return result;
	}
}
