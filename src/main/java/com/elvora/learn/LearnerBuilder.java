/*
 * Turns DataBlocks, expanded through the AcDataLoader's frame, bit-block, pre-message and FrameEnd
 * tables, into a ZipIrKeyState and then into bytes from an Encoder. buildLearner stores the blocks
 * and loader and sets the carrier before calling fillLearnerBuffer. That method builds Pulses per
 * block and reduces them to one shared table of distinct durations plus index lists for frames
 * before the first repeat frame, for repeat frames, and for frames after those. convertToZipIr
 * reads those arrays back into Groups of Samples.
 */
package com.elvora.learn;

import com.elvora.ace.AcDataLoader;
import com.elvora.ace.AcFrame;
import com.elvora.ace.BitTable;
import com.elvora.ace.DataBlock;
import com.elvora.ace.FrameEnd;
import com.elvora.ace.MarkSpace;
import com.elvora.encoding.Encoder;
import com.elvora.encoding.Group;
import com.elvora.encoding.Sample;
import com.elvora.signal.Pulse;
import com.elvora.util.IoUtils;
import com.elvora.util.Logger;
import com.elvora.zipir.ZipIrKeyState;

import java.util.ArrayList;
import java.util.List;

public class LearnerBuilder {
	//
	// data members
	//
	private int carrierFrequency = 0;
	private int dutyCycle = 0;
	private List<DataBlock> codes = null;
	private Logger log = null;
	//
	// ace specific data
	//
	private AcDataLoader protocol;

	
	//
	// methods
	//
	public LearnerBuilder() {
		codes = null;
		log = Logger.getInstance();
	}
	
	/**
	 * Linear search keeps one entry per distinct duration: with timings [560, 1690], 560 gives 0,
	 * while 4500 is appended and gives 2.
	 */
	private int addIndex(int value, ArrayList<Integer> timings) {
		int index = timings.indexOf(value);
		if(index < 0) {
			timings.add(value);
			index = timings.size() - 1;
		}
		return index;
	}
	
	/**
	 * Merges runs of same-level pulses into durations that alternate mark and space, drops spaces
	 * before the first mark, and adds the final run only if it is a space; S100 M9000 S4500 M300
	 * M260 S1690 gives [9000, 4500, 560, 1690].
	 */
	private ArrayList<Integer> buildTimingIndices(ArrayList<Pulse> pulses) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		if(pulses != null) {
			int runningTotal = 0;
			boolean mFirst = true;
			
			for(Pulse pulse : pulses) {
				if(pulse.kind == BitTable.PulseLevel.Mark) {
					if(mFirst == false && runningTotal > 0) {
						result.add(runningTotal);
						runningTotal = 0;
					}
					runningTotal += pulse.length;
					mFirst = true;
				}
				else {
					if(mFirst == true && runningTotal > 0) {
						result.add(runningTotal);
						runningTotal = 0;
					}
					if(result.size() == 0)
						log.developer("--- Skipping leading frmae space: " + pulse.length);
					else
						runningTotal += pulse.length;
					mFirst = false;
				}
			}
			if(runningTotal > 0 && mFirst == false)
				result.add(runningTotal);
		}
		return result;
	}
	
	/**
	 * Rewrites durations in place as positions in the shared table, adding new ones to it; empty
	 * timings with [9000, 4500, 560, 560] become [9000, 4500, 560] and [0, 1, 2, 2]. The copy is
	 * needed because indices is cleared before refilling.
	 */
	private void remapIndices(ArrayList<Integer> timings, ArrayList<Integer> indices) {
		ArrayList<Integer> tmp = new ArrayList<Integer>();
		tmp.addAll(indices);
		indices.clear();
		for(Integer i : tmp) {
			int index = this.addIndex(i, timings);
			indices.add(index);
		}
	}

	private void fillLearnerBuffer(ZipIrKeyState buffer) {

		ArrayList<Integer> timings = new ArrayList<Integer>();
		ArrayList<Integer> indices1 = new ArrayList<Integer>();
		ArrayList<Integer> indices2 = new ArrayList<Integer>();
		ArrayList<Integer> indices3 = new ArrayList<Integer>();
		ArrayList<Pulse> pulses = new ArrayList<Pulse>();
		
		try {
			int idx = 0;
			// Compared by reference to pick the section for collected pulses: indices1 until the
			// first repeat frame, indices2 until the next non-repeat frame, then indices3 for
			// every remaining block whatever its flag.
			ArrayList<Integer> currentIndex = indices1;
			for(DataBlock block : this.codes) {
				int frameIndex = block.startOffset;
				boolean isRepeat = protocol.frames.get(frameIndex).repeat;

				// When true, protocol.message is inserted before bit protocol.blockIndex; with
				// blockIndex 0 it leads the block, and past the last bit it is never added.
				boolean hasPreMessage = (protocol.blockIndex > 0 || protocol.message.mark > 0 || protocol.message.space > 0) ? true : false;
				
				if(isRepeat) {
					if(currentIndex == indices1) {
						if(pulses.size() > 0) {
							indices1 = buildTimingIndices(pulses);
							remapIndices(timings, indices1);
						}
						currentIndex = indices2;
						pulses = new ArrayList<Pulse>();
					}
				}
				else if(currentIndex == indices2) {
					if(pulses.size() > 0) {
						indices2 = buildTimingIndices(pulses);
						remapIndices(timings, indices2);
					}
					currentIndex = indices3;
					pulses = new ArrayList<Pulse>();
				}

				// Running duration of this block, used when a FrameEnd has endFlag set so its
				// space fills the rest of a fixed period: space 108000 after 67500 of pulses gives
				// a 40500 space.
				int codeLength = 0;
				int systemIndex = protocol.frames.get(frameIndex).systemCode;
				MarkSpace preBlock = null;

				// The lead pair comes from messageLists at the frame's systemCode and is added
				// only when both its mark and space are positive.
				if(protocol != null && protocol.messageLists != null && protocol.messageLists.size() > 0) {
					preBlock = protocol.messageLists.get(systemIndex);
					if(preBlock.mark > 0 && preBlock.space > 0) {
						pulses.add(new Pulse(preBlock.mark, BitTable.PulseLevel.Mark));
						pulses.add(new Pulse(preBlock.space, BitTable.PulseLevel.Space));
						codeLength += preBlock.mark + preBlock.space;
					}
				}
				for(int n = 0; n < block.bits.size(); ++n) {
					if(hasPreMessage == true && n == protocol.blockIndex) {
						pulses.add(new Pulse(protocol.message.mark, BitTable.PulseLevel.Mark));
						pulses.add(new Pulse(protocol.message.space, BitTable.PulseLevel.Space));
						codeLength += protocol.message.mark + protocol.message.space;
					}
					idx = block.bits.get(n);
					for(Pulse pulse : protocol.blocks[idx].bits) {
						pulses.add(new Pulse(pulse.length, pulse.kind));
						codeLength += pulse.length;
					}
					// On the last bit, a FrameEnd without a mark adds only its space; a block with
					// no bits never reaches this.
					if(n == block.bits.size() - 1) {
						int feature = protocol.frames.get(frameIndex).eventIndex;
						FrameEnd f = protocol.features.get(feature);
						if(f.mark == 0) {
							// no trailing mark: pad with a space
							// if 'f' is an end-flag we need to subtract the total codelength
							int extra = (f.endFlag) ? f.space - codeLength : f.space;
							pulses.add(new Pulse(extra, BitTable.PulseLevel.Space));
							codeLength += extra;
						}
					}
				}
				
				int frameFeature = protocol.frames.get(frameIndex).eventIndex;
				FrameEnd fEnd = protocol.features.get(frameFeature);
				if(fEnd.mark > 0) {
					int sExtra = 0;
					if(fEnd.endFlag) {
						pulses.add(new Pulse(fEnd.mark, BitTable.PulseLevel.Mark));
						sExtra = fEnd.space - codeLength;
					}
					else {
						pulses.add(new Pulse(fEnd.mark, BitTable.PulseLevel.Mark));
						sExtra = fEnd.space;
					}
					pulses.add(new Pulse(sExtra, BitTable.PulseLevel.Space));
				}
			}
			if(pulses.size() > 0) {
				ArrayList<Integer> finalIndices = buildTimingIndices(pulses);
				remapIndices(timings, finalIndices);
				if(currentIndex == indices1)
					indices1 = finalIndices;
				else if(currentIndex == indices2)
					indices2 = finalIndices;
				else
					indices3 = finalIndices;
			}
			
			// keys1 is the shared duration table and keys2, keys3, keys4 index into it; a section
			// that never received pulses is an empty array with count zero.
			buffer.length = timings.size();
			buffer.keys1 = toIntArray(timings);
			buffer.count2 = indices1.size();
			buffer.keys2 = toIntArray(indices1);
			buffer.count3 = indices2.size();
			buffer.keys3 = toIntArray(indices2);
			buffer.count4 = indices3.size();
			buffer.keys4 = toIntArray(indices3);
		} catch (Exception e) {
			Logger.getInstance().error(e.toString());
		}
	}
	
	/**
	 * Maps each index to its duration as a Sample; carrier weight (3800 gives 38.0) and duty count
	 * go on the 1st, 3rd, 5th samples, the marks, since index lists start with a mark. An
	 * out-of-range index stops the loop, keeping earlier samples.
	 */
	private void addTimings(Group group, int[] indices, int[] timings) {
		boolean first = true;
		for(int n = 0; n < indices.length; ++n) {
			int index = indices[n];
			if(index >= 0 && index < timings.length) {
				int time = timings[index];
				Sample s = new Sample();
				if(first == true) {
					s.weight = (float)(carrierFrequency / 100.0);
					s.count = dutyCycle;
				}
				s.value = time;
				first = !first;
				group.add(s);
			}
			else {
				Logger.getInstance().error(" ----- Invalid timing index: " + n + " -> " + index);
				break;
			}
		}
	}
	
	private int[] toIntArray(ArrayList<Integer> data) {
		int[] result = new int[data.size()];
		for(int n = 0; n < data.size(); ++n) {
			result[n] = data.get(n);
		}
		return result;
	}
	
	/**
	 * Throws when protocol.frequency times 1000 truncates to zero; otherwise sets count1 to a
	 * tenth of the carrier and size to 30, which convertToZipIr reads back as the duty cycle.
	 */
	public ZipIrKeyState buildLearner(List<DataBlock> codes, AcDataLoader dl) throws Exception {
		ZipIrKeyState buffer = new ZipIrKeyState();
		
		this.codes = codes;
		protocol = dl;
		
		carrierFrequency = (int)(protocol.frequency * 1000.0);
		
		if(carrierFrequency == 0)
			throw new Exception("No Frequency Was Specified!");
		else {
			try {
				double df = (double)carrierFrequency;
				buffer.count1 = (int)(df * 0.1);		// carrierFrequency / 10
				Logger.getInstance().developer("--- carrierFrequency = : " + buffer.count1);
				buffer.size = 30;
				fillLearnerBuffer(buffer);
			} catch (Exception e) {
				Logger.getInstance().error("--- buildLearnerBuffer: " + e.toString());
				buffer = null;
			}
		}
		return buffer;
	}
	
	/**
	 * The first character of masterTimebase goes to encode; a five-character value also gives a
	 * loop count from its last four, so X0012 gives 12, while other lengths use 0. A null
	 * masterTimebase or an unparsable count returns null.
	 */
	public byte[] convertToZipIr(String masterTimebase, ZipIrKeyState buffer) {
		byte[] result = null;
		log.developer("--- convertWaveFormsToZipIR: " + masterTimebase);
		
		if(buffer != null) {
			Group groupData = new Group();
			Encoder encoder = new Encoder();
			
			carrierFrequency = buffer.count1;
			dutyCycle = buffer.size;
			
			if(buffer.count2 > 0) {
				Group codeMake = new Group();
				log.developer("--- convertWaveFormsToZipIR: MAKE");
				addTimings(codeMake, buffer.keys2, buffer.keys1);
				encoder.first = codeMake;
			}
			if(buffer.count3 > 0) {
				Group codeRepeat = new Group();
				log.developer("--- convertWaveFormsToZipIR: REPEAT");
				addTimings(codeRepeat, buffer.keys3, buffer.keys1);
				encoder.second = codeRepeat;
			}
			if(buffer.count4 > 0) {
				Group codeBreak = new Group();
				log.developer("--- convertWaveFormsToZipIR: BREAK");
				addTimings(codeBreak, buffer.keys4, buffer.keys1);
				encoder.third = codeBreak;
			}
			int loopCount = 0;
			if(masterTimebase != null && masterTimebase.length() == 5) {
				try {
					Integer value = Integer.valueOf(masterTimebase.substring(1));
					loopCount = value;
				} catch (Exception e1) {
					Logger.getInstance().error("--- buildLearnerBuffer: " + e1.toString());
					return null;
				}
			}
			if(masterTimebase != null) {
				String par1 = masterTimebase.substring(0, 1);
				result = encoder.encode(par1, loopCount);
				if(result != null) {
					if(Logger.getInstance().getLevel() == Logger.LogLevel.DEVELOPER)
						IoUtils.debugByteArray("ZipIR data: ", result, result.length);
				}
				else
					log.error("--- convertWaveFormsToZipIR: FAILED");
			}
			log.developer("--- convertWaveFormsToZipIR: done");
		}

		return result;
	}
}
