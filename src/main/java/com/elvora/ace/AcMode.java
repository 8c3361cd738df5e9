/*
 * Models one mode read from an "AM" element: its type, name, flags and a list of controls that
 * each hold key presses. sendKey drives it. For each control holding the pressed key, sendKey
 * resolves a name and looks up the table whose id is the control's index. It takes that table's
 * state behavior as the current modifier, changes state on the tables named by the modifier's
 * reactions, then processes the table's data frames with pressed and released reactions around
 * each. retrieveFrames reads the currentModifier and currentFrame that sendKey leaves behind, so
 * it reflects the last key sent.
 */
package com.elvora.ace;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import com.elvora.util.Logger;

public class AcMode implements Loadable {
	public int type = 1;
	public AcControl.AcControlList entries = new AcControl.AcControlList();
	public String name = null;
	public boolean defaultMode = false;
	public boolean isTimed = false;
	/**
	 * Set by handleTableStateModifiers and read by applyModifiers and retrieveFrames; while it is
	 * null no modifier reactions run and retrieveFrames falls back to currentFrame.
	 */
	private AcBehavior currentModifier = null;
	/**
	 * Replaced on each setFrameData call, becoming null when no table matches the control's index.
	 */
	private AcTable currentFrame = null;
	
	private AcBehavior getCurrentModifier() {
		return currentModifier;
	}
	
	private static boolean toggle = true;

	/**
	 * Runs processFrame for every non-null table that lists this frame in its data fields and has
	 * a nonzero checksum type. It then flips the frame's target bits: for each index returned by
	 * toIndexList, a 0 bit becomes 1 and any other value becomes 0.
	 */
	private static void applyToggleBits(int frame, AcDataLoader context) {
		for (AcTable t : context.tables) {
			if (t != null) {
				if (t.dataFields.contains(frame)) {
					int chksum = t.checksumType;
					if (chksum != 0) {
						t.processFrame(context.frameBuffers.get(frame), context);
					}
				}
			}
		}

	
		// Any exception, such as a frame index beyond the frames list, is logged and stops the
		// remaining flips; bits already flipped stay flipped.
		try {
		
			if (context.frames.get(frame).targets != null) {
				if (context.frames.get(frame).targets.size() > 0) {
					Logger.getInstance().developer("--- setting toggle bits: " + Integer.toString(frame));
					int[] sent = new int[context.frames.get(frame).targets.size()];

					for (int i = 0; i < sent.length; i++) {
						sent[i] = context.frames.get(frame).targets.get(i);
					}

					java.util.List<Integer> m1 = AttributeParser.toIndexList(sent);
					java.util.List<Byte> localBits = context.frameBuffers.get(frame).bits;

					for (int mask : m1) {
						localBits.set(mask, (byte) (localBits.get(mask) == 0 ? 1 : 0));
					}
				}
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.getInstance().error(" --- addCheckSums: " + Integer.toString(frame) + " - " + ex.toString());
		}

	}

	
	/**
	 * Skipped when no modifier is set or its defaultStateIndex is 1. Only reactions whose pressed
	 * flag matches are used, and each runs processFrame on the table whose id is the reaction's
	 * timebase.
	 */
	private void applyModifiers(int frame, boolean pressed, AcDataLoader frameContext) {
	
		com.elvora.ace.AcBehavior mod = getCurrentModifier();

		if (mod != null) {
			if (mod.defaultStateIndex != 1) {
				for (Reaction entry : mod.reactions) {

					if (entry != null) {
						if (entry.pressed == pressed) {

							AcTable table = frameContext.tables.findById(entry.timebase);

							if (table != null) {
								DataBlock hold = null;

								// A nonnegative frameRate selects that frame buffer instead of the
								// current frame; otherwise the reaction applies only if its table
								// lists the current frame, and is skipped if not.
								if (entry.frameRate >= 0) {
									Logger.getInstance().developer("[Mod T:" + entry.timebase + " S:" + entry.startDelay + " F:"
											+ entry.frameRate + "] ");
									hold = frameContext.frameBuffers.get(entry.frameRate);
								} else if (table.dataFields.contains(frame)) {
									Logger.getInstance().developer("[Mod T:" + entry.timebase + " S:" + entry.startDelay + " F:"
											+ frame + "] ");
									hold = frameContext.frameBuffers.get(frame);
								} else {
									continue;
								}

								table.processFrame(hold, frameContext);

							}

						}
					}

				}
			}
		}
	}

	private void setCurrentModifier(AcBehavior tmod) {
		currentModifier = tmod;

	}

	/**
	 * A missing table leaves the previous modifier in place, while a found table replaces it, even
	 * with null. Unless the new modifier's defaultStateIndex is 2, each reaction's timebase table
	 * is moved to the state given by its startDelay.
	 */
	private void handleTableStateModifiers(AcControl resolvedKey, AcDataLoader context) {
		if (context != null) {
			AcTable resolveTable = context.findTableById(resolvedKey.index);

			if (resolveTable != null) {
				StateInfo s = resolveTable.createStateInfo();
				AcBehavior tmod = s.statusInfo.actions;
				Logger.getInstance().developer("Set current modifier");
				setCurrentModifier(tmod);

				if (tmod != null) {
					if (tmod.defaultStateIndex != 2) {
						try {
						
							for (Reaction entry : tmod.reactions) {

								if (entry != null) {
									Logger.getInstance().developer("[Modifier Tbl " + entry.timebase + "] ");
									AcTable table = context.tables.findById(entry.timebase);
									if (table != null) {
										table.changeState(entry.startDelay);
									}
								}
							}							
						}
						catch(Exception ex) {
							// An exception aborts the remaining reactions; state changes already
							// made are kept.
							Logger.getInstance().error("####### handleTableStateModifiers: " + ex.toString());
						}
					}
				}
			}
		}
	}

	/**
	 * Frames at or beyond the buffer count are skipped without a log entry. applyToggleBits runs
	 * first, so each DataBlock holds the bits after checksum processing and flips; toArray copies
	 * them into a new array, so later changes to the buffer list do not reach the block.
	 */
	private void buildFrames(java.util.List<DataBlock> datalist, java.util.List<Integer> fields,
			AcDataLoader frameContext) {
		for (int frame : fields) {
			if (frameContext.frameBuffers.size() > frame) {
				Logger.getInstance().developer("[Frame " + frame + "] ");
				
				applyToggleBits(frame, frameContext);

				Byte[] frameBits = frameContext.frameBuffers.get(frame).bits
						.toArray(new Byte[frameContext.frameBuffers.get(frame).bits.size()]);

				datalist.add(new DataBlock(frameBits, frame));
			}
		}

	}

	/**
	 * For each data field the order is pressed reactions, then the table's own processFrame, then
	 * released reactions, so modifier output brackets the key's own frame work.
	 */
	private void setFrameData(AcControl resolvedKey, AcDataLoader context) {
		if (resolvedKey != null) {
			if (context != null) {
				currentFrame = context.findTableById(resolvedKey.index);

				Logger.getInstance().developer("[Set Frame Data]  ");

				if (currentFrame != null) {
				
					for (int frame : currentFrame.dataFields) {
						Logger.getInstance().developer("[Frame " + frame + "]  ");
						Logger.getInstance().developer("####### handleDataModifiers true");
						applyModifiers(frame, true, context);
						if (context.frameBuffers != null) {
							Logger.getInstance().developer("####### buildDataStream - " + context.frameBuffers.size());
							currentFrame.processFrame(context.frameBuffers.get(frame), context);
						}

						Logger.getInstance().developer("####### handleDataModifiers false");
						applyModifiers(frame, false, context);
					}
				}
			}
		}

	}

	/**
	 * Returns the first key press, in control order, whose keyCode equals index, or null when none
	 * does.
	 */
	public KeyPress findKeyById(int index) {
		for (AcControl ac : entries) {
			if (ac != null) {
				if (ac.entries != null) {
					for (KeyPress a : ac.entries) {
						if (a != null) {
							if (a.keyCode == index) {
								return a;
							}
						}
					}
				}
			}
		}
		return null;
	}

	
	/**
	 * Every control containing the key is processed, so when several do, the returned name and the
	 * resulting modifier and frame come from the last one. An exception is logged and the name
	 * found so far is returned, empty if none. key must be non-null because its name is read
	 * before the try.
	 */
	public String sendKey(KeyPress key, AcDataLoader context) {
		Logger.getInstance().developer("-- AcMode.SendKey: " + key.name);

		String result = "";

		try {
			for (AcControl c : entries) {
				if (c != null) {
					if (c.entries.contains(key)) {
						result = c.resolveName(key, context);
						handleTableStateModifiers(c, context);
						setFrameData(c, context);										

					}
				}
			}
		} catch(Exception e) {
			Logger.getInstance().error("####### AcMode.sendKey: " + e.toString());
		}
		Logger.getInstance().developer("-- AcMode.SendKey: Mode = " + result);
		toggle = !toggle;
		return result;
	}

	/**
	 * Flattens the non-null key presses of all controls in order; a key held by two controls
	 * appears twice.
	 */
	public List<KeyPress> getKeys() {
		java.util.ArrayList<KeyPress> temp = new java.util.ArrayList<KeyPress>();
		if (entries != null) {
			for (AcControl ac : entries) {
				if (ac != null) {
					for (KeyPress a : ac.entries) {
						if (a != null) {
							temp.add(a);
						}
					}
				}
			}
		}
		return temp;
	}

	/**
	 * Only controls whose table has at least two states produce a status; each status has this
	 * mode's type and this mode itself set on its details.
	 */
	public List<StateInfo> getStatuses(AcDataLoader context) {
		java.util.List<StateInfo> temp = new java.util.ArrayList<StateInfo>();

		if (context != null) {
			for (AcControl ac : entries) {
				if (ac != null) {
					AcTable table = context.findTableById(ac.index);

					if (table != null) {
						if (table.states.size() >= 2) {
							StateInfo b = ac.buildState(context);
							if (b != null) {
								b.details.mode = type;
								b.details.behaviorMode = this;
								temp.add(b);
							}
						}
					}
				}
			}
		}
		return temp;
	}

	/**
	 * Returns false when the parser is not on an "AM" element or a parse error occurs; fields
	 * assigned before the error keep their new values.
	 */
	@Override
	public boolean load(XmlPullParser parser) {
		Logger.getInstance().developer(" ------ loading AcMode");
		AttributeParser.seekElement(parser, "AM");

		boolean result = false;
		if (parser.getName().equalsIgnoreCase("AM")) {
			try {
				type = AttributeParser.parseIntAttribute(parser, "TP");
				name = parser.getAttributeValue(null, "NM");
				defaultMode = AttributeParser.parseBooleanAttribute(parser, "DE");
				isTimed = AttributeParser.parseBooleanAttribute(parser, "IT");

				entries.parseControls(parser);
				Logger.getInstance().developer("- Loading AcMode: " + type + " - " + name + " - " + defaultMode + "-"
						+ isTimed);
				parser.nextTag();
				result = true;

			} catch (org.xmlpull.v1.XmlPullParserException e) {
				e.printStackTrace();
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		} else {
			Logger.getInstance().error(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading AcMode ERROR");
		}

		return result;
	}

	/**
	 * Same selection and tagging as getStatuses, but each status comes from buildDefaultState.
	 */
	public List<StateInfo> getAltStatuses(AcDataLoader context) {
		java.util.List<StateInfo> temp = new java.util.ArrayList<StateInfo>();
		if (context != null) {
			for (AcControl ac : entries) {
				if (ac != null) {
					AcTable table = context.findTableById(ac.index);
					if (table != null) {
						if (table.states.size() >= 2) {
							StateInfo b = ac.buildDefaultState(context);
							if (b != null) {
								b.details.mode = type;
								b.details.behaviorMode = this;
								temp.add(b);
							}
						}
					}
				}
			}
		}
		return temp;
	}

	/**
	 * Frame source priority: a current modifier with text ids wins; otherwise the current table's
	 * text fields, then its data fields. With neither modifier nor table set, the list is empty.
	 */
	public java.util.List<DataBlock> retrieveFrames(AcDataLoader frameContext) {

		java.util.List<DataBlock> temp = new java.util.ArrayList<DataBlock>();
		Logger.getInstance().developer("[Retrieve Frame] ");

		if (getCurrentModifier() != null) {
			if (getCurrentModifier().textIds.size() > 0) {
				Logger.getInstance().developer("[MOD - ");
				buildFrames(temp, getCurrentModifier().textIds, frameContext);
				Logger.getInstance().developer("] ");
			} else {

				if (currentFrame != null) {
					if (currentFrame.textFields.size() > 0) {
						buildFrames(temp, currentFrame.textFields, frameContext);
					} else if (currentFrame.dataFields.size() > 0) {
						buildFrames(temp, currentFrame.dataFields, frameContext);
					}
				}

			}
		} else if (currentFrame != null) {

			if (currentFrame.textFields.size() > 0) {
				buildFrames(temp, currentFrame.textFields, frameContext);
			} else if (currentFrame.dataFields.size() > 0) {
				buildFrames(temp, currentFrame.dataFields, frameContext);
			}

		}
		return temp;

	}

	/**
	 * Serves as the factory AttributeParser.parseList uses to create each AcMode.
	 */
	public static class AcModeList extends java.util.ArrayList<AcMode> implements AttributeParser.ItemFactory {

		@Override
		public Loadable create() {
			return new AcMode();
		}

		/**
		 * Returns true whenever an "AML" element is found, even if parseList yields null and
		 * nothing is added; parsed modes are appended after any already present.
		 */
		public boolean load(org.xmlpull.v1.XmlPullParser parser) {
			boolean result = false;
			Logger.getInstance().developer(" ------ loading AcModes...");
			AttributeParser.seekElement(parser, "AML");
			if (parser.getName().equalsIgnoreCase("AML")) {
				Logger.getInstance().developer(" ------ loading AcModes:");
				java.util.List<?> m = AttributeParser.parseList(parser, "AML", "AM", this);
				if (m != null) {
					this.addAll((java.util.List<? extends AcMode>) m);
				}

				result = true;
			}
			return result;

		}

	}
}
