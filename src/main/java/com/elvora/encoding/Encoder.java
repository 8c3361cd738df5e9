/*
 * Builds a byte message from up to three sample groups. encode calls prepare, which merges
 * neighbouring samples in each group, gathers the distinct values, pads odd groups and gathers the
 * distinct value pairs. It then writes a bit table (value codes, pairs, group sizes and each
 * group's pair indexes) and a short header bit field. encode wraps both in fixed byte fields with
 * lengths, segments and a timestamp. The items, values and pairs lists are shared state filled in
 * that order, and the table must be built after collectPairs because it looks up pairs by index.
 */
package com.elvora.encoding;

import com.elvora.learn.IndexPair;
import com.elvora.util.Logger;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Encoder {

	/**
	 * Each group is optional; null ones are skipped by getGroups, and the ones present set header
	 * mask bits 4, 2 and 1.
	 */
	public Group first = null;
	public Group second = null;
	public Group third = null;
	
	private List<Sample> items = null;
	private List<Integer> values = null;
	private List<IndexPair> pairs = null;
	
	private BitBuffer tableBits = null;
	private BitBuffer codeBits = null;
	
	private BitBuffer buildHeader() {
		BitBuffer result = new BitBuffer();
		int index = 0;
		byte code = 0;
		code = (byte) ((this.first != null) ? code | 4 : code);
		code = (byte) ((this.second != null) ? code | 2 : code);
		code = (byte) ((this.third != null) ? code | 1 : code);
		// The mask takes 3 bits, e.g. first and third only give 101. One index per present group
		// follows in bitLength(groups - 1) bits, so two groups write 0 and then 1, one bit each.
		result.appendBits(code, 3);
		int groupNumBits = Log2Util.bitLength(this.countGroups() - 1);
		for (Group group : getGroups()) {
			result.appendBits(index, groupNumBits);
			index++;
		}
		return result;
	}
	
	private BitBuffer buildTable() {
		BitBuffer result = new BitBuffer();
		
		// two zero 4-bit fields
		result.appendBits(0, 4);
		result.appendBits(0, 4);
		
		List<Integer> sorted = new ArrayList<Integer>(this.values);
		Collections.sort(sorted);
		Collections.reverse(sorted);
		// Rounds to hundredths, e.g. weight 1.234 becomes (int)(100 * 1.239) = 123.
		result.appendBits((int) (100d * (this.getFirstWeight() + 0.005)), 12);		// first non-zero weight, scaled by 100
		
		// e.g. a count of 47 becomes (47 + 5) / 10 = 5.
		result.appendBits((int) ((this.getFirstValue() + 5d) / 10d), 4);			// first non-zero count, rounded to tens
		
		// counts
		List<Integer> counts = new ArrayList<Integer>();
		int numEscapes = 0;
		for (Integer value : sorted) {
			// Each value becomes its quarter rounded to nearest, e.g. 10 gives 3. From value 16382
			// upward the quarter reaches 4096, so an eighth is stored instead, e.g. 20000 gives
			// 2500.
			int count = (value + 2) / 4;
			if (count >= 4096) {
				numEscapes += 1;
				value += 4;
				count = value / 8;
			}
			counts.add(count);
		}
		int valueNumBits = Log2Util.bitLength(counts.size() - 1);
		
		result.appendBits(counts.size() - 1, 6);									// number of codes - 1
		result.appendBits(numEscapes, 4);											// number of escapes
		
		// sorted is descending and the count grows with the value, so the escaped entries are the
		// first numEscapes in counts, which is why only those get 16 bits.
		for (int i = 0; i < numEscapes; i++) {
			result.appendBits(counts.get(i), 16);									// escaped codes
		}
		
		for (int i = numEscapes; i < counts.size(); i++) {
			result.appendBits(counts.get(i), 12);									// normal codes
		}
		
		// value pairs
		result.appendBits(pairs.size() - 1, 6);										// number of value pairs - 1
		
		int numPairBits = Log2Util.bitLength(pairs.size() - 1);
		int delta = Log2Util.bitLength(1);
		// bitLength(1) is 1, so delta is raised to 3, the stored field is 0 and each pair marker
		// below is 001.
		delta = (delta < 3) ? 3 : delta;
		result.appendBits(delta - 3, 2);											// delta - 3
		
		for (int i = 0; i < pairs.size(); i++) {
			result.appendBits(1, delta);
		}
		
		for (IndexPair pair : pairs) {
			// Indexes are positions in the descending list, written in bitLength(values - 1) bits.
			int index_0 = sorted.indexOf(pair.first);								// pair index even
			int index_1 = sorted.indexOf(pair.second);								// pair index odd		
			result.appendBits(index_0, valueNumBits);
			result.appendBits(index_1, valueNumBits);
		}
		
		// pairs
		int numGroups = this.countGroups() - 1;
		result.appendBits(numGroups, 10);											// number of groups - 1
		
		int groupNumBits = Log2Util.bitLength(numGroups);
		
		int maxFreqs = 0;
		for (Group group : getGroups()) {
			int numItems = group.size()/2;
			maxFreqs = (numItems > maxFreqs) ? numItems : maxFreqs;
		}
		// The width must fit the largest pair count minus 1 but is never below 3 bits, and it is
		// stored as width minus 3.
		int maxFreqsNumBits = Log2Util.bitLength(maxFreqs - 1);
		maxFreqsNumBits = (maxFreqsNumBits < 3) ? 3 : maxFreqsNumBits;
		result.appendBits(maxFreqsNumBits - 3, 3);									// maxFreqsNumBits - 3
		
		for (Group group : getGroups()) {
			int numItems = group.size()/2;
			result.appendBits(numItems - 1, maxFreqsNumBits);						// groups item counts
		}
		
		for (Group group : getGroups()) {
			for (int i = 0; i < group.size(); i += 2) {
				IndexPair pair = new IndexPair((byte) 0, group.getItem(i).value, group.getItem(i + 1).value);
				// List.indexOf finds the pair through IndexPair.equals. Group sizes are even here
				// because collectPairs padded odd groups.
				result.appendBits(pairs.indexOf(pair), numPairBits);				// pairs
			}
		}
		
		return result;
	}
	
	private int countItems() {
		// Rebuilds the distinct samples of all groups, matched with Sample.equals on value, weight
		// and count.
		items = new ArrayList<Sample>();
		Group all = this.toGroup();
		
		for (Sample sample : all.getItems()) {
			if (!items.contains(sample)) {
				items.add(sample);
			}
		}
		
		return items.size();
	}
	
	private int collectValues() {
		if (items == null) {
			countItems();
		}
		values = new ArrayList<Integer>();
		
		// Afterwards values is distinct and ascending, so values.get(0) is the smallest.
		for (Sample item : items) {
			if (!values.contains(item.value)) {
				values.add(item.value);
			}
		}
		Collections.sort(values);
		return values.size();
	}
	
	private int collectPairs() {
		if (values == null) {
			collectValues();
		}
		pairs = new ArrayList<IndexPair>();
		for (Group group : getGroups()) {
			int i = 0;
			for (i = 0; i < group.size() - 1; i += 2) {
				IndexPair pair = new IndexPair((byte) 0, group.getItem(i).value, group.getItem(i + 1).value);
				if (!pairs.contains(pair)) {
					pairs.add(pair);
				}
			}
			// an odd item is paired with the smallest value, which is appended to the group
			if (i < group.size()) {
				IndexPair pair = new IndexPair((byte) 0, group.getItem(i).value, values.get(0));
				// The pad sample has weight and count 0 and makes the group size even. items is
				// recomputed after it, while values needs no update because the padded value is
				// already in it.
				group.add(new Sample(pair.second, 0, 0));
				if (!pairs.contains(pair)) {
					pairs.add(pair);
				}
				countItems();
			}
		}
		return pairs.size();
	}
	
	/**
	 * Returns the first positive weight found, scanning groups in order and samples within each
	 * group in order, or 0 if there is none.
	 */
	public float getFirstWeight() {
		float result = 0;
		for (Group group : this.getGroups()) {
			result = group.firstWeight();
			if (result != 0) {
				break;
			}
		}
		return result;
	}
	
	public int getFirstValue() {
		int result = 0;
		for (Group group : this.getGroups()) {
			result = group.firstCount();
			if (result != 0) {
				break;
			}
		}
		return result;
	}
	
	/**
	 * Concatenates the samples in group order, keeping duplicates; the same Sample objects are
	 * added, not copies.
	 */
	public Group toGroup() {
		Group result = new Group();
		
		result.addAll(this.first);
		result.addAll(this.second);
		result.addAll(this.third);
		
		return result;
	}
	
	public List<Group> getGroups() {
		List<Group> result = new ArrayList<Group>();
		
		if (this.first != null) {
			result.add(this.first);
		}
		if (this.second != null) {
			result.add(this.second);
		}
		if (this.third != null) {
			result.add(this.third);
		}
		
		return result;
	}
	
	/**
	 * Mutates the groups in place. Merging changes values, so collectValues must follow it, and
	 * collectPairs pads the groups that buildTable then reads. Always returns true.
	 */
	public boolean prepare() {
		mergeGroups();
		collectValues();
		collectPairs();
		tableBits = buildTable();
		codeBits = buildHeader();
		return true;
	}
	
	public boolean sameAs(Encoder other) {
		if (other == null) return false;
		if (other == this) return true;
		// Compares the concatenated samples in order, so groups split differently over the same
		// sequence still compare equal.
		return this.toGroup().sameItems(other.toGroup());
	}
	
	public byte[] encode(String first, int id) {
		List<Segment> segments = new ArrayList<Segment>();
		ByteArrayOutputStream dataBytes = new ByteArrayOutputStream(1024);
		ByteArrayOutputStream tableBytes = new ByteArrayOutputStream(1024);
		
		this.prepare();
		
		// Only the first character is used. An empty string throws here, outside the try block, so
		// the caller sees it.
		String header = first.substring(0, 1);
		byte[] result = null;
		byte temp;
		
		try {
			// id
			temp = (byte) (id >>> 8);
			temp = (byte) (temp & 0xff);
			tableBytes.write(temp);
			temp = (byte) (id & 0xff);
			tableBytes.write(temp);
			
			// four zero bytes
			tableBytes.write((byte) 0);
			tableBytes.write((byte) 0);
			tableBytes.write((byte) 0);
			tableBytes.write((byte) 0);
			
			// table bits
			byte[] bytes = this.tableBits.toBytes();
			dataBytes.write(bytes, 0, bytes.length);
			// At this point the length counts only the table bits, and its low 16 bits are written
			// next.
			int tableBytesLength = bytes.length;
			
			// field length
			temp = (byte) (tableBytesLength >>> 8 & 0xff);
			tableBytes.write(temp);

			temp = (byte) (tableBytesLength & 0xff);
			tableBytes.write(temp);
			
			// codes
			BitBuffer bits = new BitBuffer();
			// The code buffer starts with 0001 0000 before the header bits, so it packs to at
			// least two bytes.
			bits.appendBits(1, 4);
			bits.appendBits(0, 4);
			bits.appendBuffer(this.codeBits);
			
			bytes = bits.toBytes();
			dataBytes.write(bytes, 0, bytes.length);
			
			// Now the total of table and code bytes, e.g. 5 + 2 = 7, written below as four
			// big-endian bytes.
			tableBytesLength += bytes.length;
			
			// segments
			segments.add(new Segment(header, 1, 0));
			segments.add(new Segment("\0", 0, 1));

			temp = (byte) 255;
			tableBytes.write(temp);
			
			temp = (byte) 255;
			tableBytes.write(temp);
			
			// field length
			temp = (byte) (tableBytesLength >>> 24);
			temp = (byte) (temp & 0xff);
			tableBytes.write(temp);
			
			temp = (byte) (tableBytesLength >>> 16);
			temp = (byte) (temp & 0xff);
			tableBytes.write(temp);
			
			temp = (byte) (tableBytesLength >>> 8);
			temp = (byte) (temp & 0xff);
			tableBytes.write(temp);
			
			temp = (byte) (tableBytesLength);
			temp = (byte) (temp & 0xff);
			tableBytes.write(temp);
			
			tableBytes.write((byte) 0);
			tableBytes.write((byte) 0);
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
			
			// The four zero bytes after this one are placeholders, overwritten below with the
			// total message length.
			baos.write((byte) 3);
			
			for (int i = 0; i < 4; i++) {
				baos.write((byte) 0);
			}
			
			// seconds elapsed since 1 January 2012 (current time of day, local time zone)
			Calendar calendar = Calendar.getInstance();
			calendar.set(2012, 0, 1);
			Date date = calendar.getTime();
			int seconds = (int) ((System.currentTimeMillis() - date.getTime()) / 1000);
			baos.write((byte) (seconds >>> 24 & 0xff));
			baos.write((byte) (seconds >>> 16 & 0xff));
			baos.write((byte) (seconds >>> 8 & 0xff));
			baos.write((byte) (seconds & 0xff));
			
			// segments count
			baos.write((byte) segments.size());
			
			for (int i = 0; i < segments.size(); i++) {
				// symbol
				temp = (byte) segments.get(i).symbol.charAt(0);
				baos.write(temp);

				// depth
				temp = (byte) (segments.get(i).depth >>> 8);
				temp = (byte) (temp & 0xff);
				baos.write(temp);
				
				temp = (byte) segments.get(i).depth;
				temp = (byte) (temp & 0xff);
				baos.write(temp);
				
				// code
				temp = (byte) (segments.get(i).code >>> 8);
				temp = (byte) (temp & 0xff);
				baos.write(temp);
				
				temp = (byte) segments.get(i).code;
				temp = (byte) (temp & 0xff);
				baos.write(temp);
			}
			
			baos.write((byte) 0);
			baos.write((byte) 2);
					
			// The message ends with the byte fields held in tableBytes, then the packed table and
			// code bits.
			baos.write(tableBytes.toByteArray(), 0, tableBytes.size());
			tableBytes.close();
			baos.write(dataBytes.toByteArray(), 0, dataBytes.size());
			dataBytes.close();

			int length = baos.size();
			
			result = baos.toByteArray();
			
			// total length
			result[1] = (byte) (length >>> 24);
			result[1] &= 0xff;
			result[2] = (byte) (length >>> 16);
			result[2] &= 0xff;
			result[3] = (byte) (length >>> 8);
			result[3] &= 0xff;
			result[4] = (byte) (length);
			result[4] &= 0xff;
			
			baos.close();
			
		} catch (Exception ex) {
			// result is assigned only after every write, so any exception here makes encode return
			// null.
			Logger.getInstance().error(ex.toString());
		}
		
		return result;
	}
	
	public int countGroups() {
		try {
			return this.getGroups().size();
		} catch (Exception ex) {
			Logger.getInstance().error(ex.toString());
			return 0;
		}
	}	
	
	public boolean mergeGroups() {
		boolean changed = false;
		
		for (Group group : this.getGroups()) {
			// Each group is merged in place, and the result is true if any group changed.
			if (group.mergeAdjacent()) {
				changed = true;
			}
		}
		
		return changed;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof Encoder) {
			Encoder other = (Encoder) obj;
			return sameAs(other);
		} else {
			return false;
		}
	}

}
