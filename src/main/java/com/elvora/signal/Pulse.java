/*
 * Holds one mark or space duration and converts it to and from text of M or S followed by the
 * length, such as M560 or S1690.
 */
package com.elvora.signal;

import com.elvora.ace.BitTable;

public class Pulse {
	//
	// data members
	//
	public int length = 0;
	public BitTable.PulseLevel kind = BitTable.PulseLevel.Mark;
	
	//
	// methods
	//
	public Pulse(int length, BitTable.PulseLevel kind) {
		this.length = length;
		this.kind = kind;
	}
	
	public Pulse(String pulseData) {
		if(pulseData != null) {
			String pulseType = pulseData.substring(0, 1);
			String pulseValue = pulseData.substring(1);
			// Any first letter other than M, in either case, gives a Space; a null string keeps
			// the default zero-length Mark.
			kind = pulseType.equalsIgnoreCase("M") ? BitTable.PulseLevel.Mark : BitTable.PulseLevel.Space;
			length = Integer.parseInt(pulseValue);
		}
	}
	
	@Override
	public String toString() {
		String result = "";
		String pulseType = (kind == BitTable.PulseLevel.Mark) ? "M" : "S";
		String pulseValue = Integer.toString(length);
		result = pulseType + pulseValue;
		return result;
	}
}
