/*
 * Holds an ordered, mutable list of samples. Encoder reads, pads and merges it in place, and
 * equality compares items position by position through Sample.isSameAs.
 */
package com.elvora.encoding;

import java.util.ArrayList;
import java.util.List;

public class Group {
	
	private List<Sample> items;
	private BitBuffer valueBits = new BitBuffer();
	private BitBuffer symbolBits = new BitBuffer();
	
	public Group() {
		items = new ArrayList<Sample>();
	}
	
	public int size() {
		return items.size();
	}
	
	public Sample getItem(int index) {
		// An out-of-range index gives null instead of throwing.
		return (index >= 0 && index < items.size()) ? items.get(index) : null;
	}
	
	public List<Sample> getItems() {
		// Returns the live list, so changes made through it change the group.
		return items;
	}
	
	public void add(Sample sample) {
		items.add(sample);
	}
	
	public void addAll(Group other) {
		if (other != null) {
			for (Sample item : other.getItems()) {
				add(item);
			}
		}
	}
	
	// merges neighbours that both have a count or both have none; the same position is checked again after a merge
	public boolean mergeAdjacent() {
		boolean merged = false;
		int i = 0;
		while (i < size() - 1) {
			if ((getItem(i).count > 0 && getItem(i + 1).count > 0) || (getItem(i).count == 0 && getItem(i + 1).count == 0)) {
				// The left sample absorbs the right one's value and keeps its own weight and
				// count. e.g. values 1..5 with counts 3,5,0,0,2 end as values 3,7,5 with counts
				// 3,0,2. With non-negative counts, neighbours afterwards alternate between
				// positive and zero counts.
				getItem(i).value += getItem(i + 1).value;
				items.remove(i + 1);
				merged = true;
			} else {
				i++;
			}
		}
		return merged;
	}
	
	public boolean sameItems(Group other) {
		if (other == null) return false;
		if (other == this) return true;
		
		if (this.size() != other.size()) {
			return false;
		}
		
		for (int i = 0; i < items.size(); i++) {
			if (!items.get(i).isSameAs(other.items.get(i))) return false;
		}
		
		return true;
	}

	public int firstCount() {
		int result = 0;
		for (int i = 0; i < this.size(); i++) {
			if (getItem(i).count > 0) {
				result = getItem(i).count;
				break;
			}
		}
		return result;
	}
	
	public float firstWeight() {
		float result = 0;
		for (int i = 0; i < this.size(); i++) {
			if (getItem(i).weight > 0) {
				result = getItem(i).weight;
				break;
			}
		}
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof Group) {
			Group other = (Group) obj;
			return sameItems(other);
		} else {
			return false;
		}
	}
	
}
