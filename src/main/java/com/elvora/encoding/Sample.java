/*
 * A plain mutable record of value, weight and count. Two samples are the same only when all three
 * fields match exactly, with the float weight compared by ==.
 */
package com.elvora.encoding;

public class Sample {
	
	public int value = 0;
	public float weight = 0;
	public int count = 0;
	
	public Sample() {		
	}
	
	public Sample(int value, float weight, int count) {
		this.value = value;
		this.weight = weight;
		this.count = count;
	}

	public boolean isSameAs(Sample other) {
		if (other == this) return true;
		return other.value == this.value && other.weight == this.weight && other.count == this.count;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof Sample) {
			Sample other = (Sample) obj;
			return isSameAs(other);
		} else {
			return false;
		}
	}
}
