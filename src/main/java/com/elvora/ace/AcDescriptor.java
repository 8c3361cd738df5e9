/*
 * Holds an air-conditioner descriptor read from XML: its modes, its defined keys and an
 * AcDataLoader with frame and state tables, and turns key presses into frame data. parse scans the
 * bytes for DC elements, and each one's load reads modes, defined keys and data in stream order,
 * then records timings, links keys to tables and publishes the data as the shared defaultData. At
 * run time sendKey finds the mode holding a key, lets the active or timed mode apply it, re-syncs
 * the active mode from the mode-selector table and returns that mode's frames. getCurrentStates
 * and restoreStates round-trip the active mode and table states as a '#'-separated string, and
 * getFunctions lists enabled keys and pending tables as functions.
 */
package com.elvora.ace;

import com.elvora.control.AirConDevice;
import com.elvora.control.AirConFunction;
import com.elvora.control.AirConState;
import com.elvora.control.AirConWidgetStatus;
import com.elvora.control.keys.KeyLabels;
import com.elvora.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class AcDescriptor implements Loadable {
	/**
	 * Loader shared across descriptors: each constructor hands the current one to its instance and
	 * then installs a fresh one, and load, applyData and reloadData set it to an instance's own
	 * data.
	 */
	public static AcDataLoader defaultData = new AcDataLoader();

	public String version;
	public String brand;
	public String model;

	public AcMode.AcModeList modes;
	public AcDefinedKey.AcDefinedKeyList definedKeys;

	public AirConDevice device;
	public AcDataLoader data;

	/**
	 * Set by every sendKey call, even one that finds no mode or key, and never cleared here.
	 */
	private boolean keySent;
	/**
	 * Null until a mode is chosen; getActiveMode fills it lazily from findDefaultMode.
	 */
	private AcMode activeMode;
	private Logger log = null;

	public AcDescriptor() {
		version = "1.0";
		brand = "";
		model = "";

		modes = new AcMode.AcModeList();
		definedKeys = new AcDefinedKey.AcDefinedKeyList();

		device = null;
		data = defaultData;
		keySent = false;
		activeMode = null;

		// Replacing the shared loader after taking it means the next descriptor built starts from
		// a fresh loader rather than sharing this one's.
		defaultData = new AcDataLoader();

		log = Logger.getInstance();
	}

	/**
	 * Returns null for null or empty input. Every DC start tag builds a new descriptor, so with
	 * several DC elements the last one wins, and a failed load sets the result to null. On a
	 * parser or IO error the exception is logged and whatever descriptor was built before it is
	 * returned.
	 */
	public static AcDescriptor parse(byte[] data) {
		AcDescriptor ac = null;

		try {
			if (data != null && data.length > 0) {
				ByteArrayInputStream xmlbuf = new ByteArrayInputStream(data);

				XmlPullParserFactory pullParserFactory;
				pullParserFactory = XmlPullParserFactory.newInstance();
				pullParserFactory.setNamespaceAware(false);

				XmlPullParser parser = pullParserFactory.newPullParser();
				parser.setInput(xmlbuf, "UTF-8");

				int eventType = parser.next();

				Logger.getInstance().developer(" ------ loading...");

				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_TAG) {
						if (parser.getName().equalsIgnoreCase("DC")) {
							Logger.getInstance().developer(" ------ create new AcDescriptor...");
							ac = new AcDescriptor();
							if (!ac.load(parser))
								ac = null;
						}
					}

					eventType = parser.next();
				}
				xmlbuf.close();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			Logger.getInstance().error(e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			Logger.getInstance().error(e.toString());
		}

		return ac;
	}

	/**
	 * Searches by key, not by mode alone: the active mode wins whenever it contains the key id,
	 * otherwise the first mode whose type equals type and holds the key; null if none does. For
	 * example, with an active mode lacking key 7, a call with type 2 picks the first type-2 mode
	 * with key 7.
	 */
	private AcMode findMode(int type, int command) {
		AcMode mode = activeMode;

		if (mode != null && mode.findKeyById(command) != null) {
			Logger.getInstance().developer("[Using Mode : \"" + mode.name + "\"]");
			return mode;
		}

		mode = null;

		for (AcMode m : modes) {
			if (m.type == type && m.findKeyById(command) != null) {
				Logger.getInstance().developer("[Using Mode : \"" + m.name + "\"]");
				mode = m;
				break;
			}
		}

		if (mode == null)
			Logger.getInstance().developer("[Descriptor Error Mode Not Found!]");

		return mode;
	}

	private static void setDefaultData(AcDataLoader data) {
		defaultData = data;
	}

	private void setActiveMode(AcMode mode) {
		activeMode = mode;
	}

	/**
	 * The key is always sent through source. Only a key whose context mode is 0 (a mode-selection
	 * key) then switches the active mode, to the first non-timed mode named (case-insensitively) by
	 * the id sendKey returned.
	 */
	private void selectModeForKey(AcMode source, KeyPress key) {
		String modeid = source.sendKey(key, this.data);
		if (key.data.mode != 0)
			return;

		for (AcMode n : modes) {
			Logger.getInstance().developer(" -- Check " + n.name);
			if (n.name.equalsIgnoreCase(modeid) && !n.isTimed) {
				setActiveMode(n);
				Logger.getInstance().developer("[Set \"" + n.name + "\" Mode]");
				break;
			}
		}
	}

	/**
	 * Turns the message mark/space timing into one InterBurst per frame whose bankCode is at least
	 * blockIndex. It does nothing when both timings are zero or lookups already exist, and zeroes
	 * the timings and blockIndex afterwards so a repeat call returns at once. Example: blockIndex
	 * 2 and frame bankCodes 1, 3, 2 give entries for frames 1 and 2, each with burstCount 2.
	 */
	private void recordTimings(AcDataLoader data) {
		MarkSpace ms = data.message;
		if (ms.mark == 0 && ms.space == 0) {
			return;
		}

		if (data.idLookups.size() > 0)
			return;

		for (int i = 0; i < data.frames.size(); i++) {
			AcFrame f = data.frames.get(i);
			if (data.blockIndex <= f.bankCode) {
				InterBurst ib = new InterBurst();

				ib.mark = ms.mark;
				ib.space = ms.space;
				ib.burstCount = data.blockIndex;
				ib.frameRepeat = i;

				data.idLookups.add(ib);
			}
		}

		data.blockIndex = 0;
		ms.space = 0;
		ms.mark = 0;
	}

	/**
	 * Prefers the first mode flagged as default and falls back to the first mode in the list; null
	 * only when there are no modes.
	 */
	private AcMode findDefaultMode() {
		AcMode mode = null;

		if (this.modes == null || this.modes.size() == 0)
			return null;

		for (AcMode m : this.modes) {
			if (m.defaultMode) {
				mode = m;
				break;
			}
		}

		if (mode == null)
			mode = this.modes.get(0);

		return mode;
	}

	public AcMode getActiveMode() {
		if (activeMode == null) {
			activeMode = findDefaultMode();
		}

		return activeMode;
	}

	/**
	 * Publishing before initFrames makes this descriptor's loader the shared default.
	 */
	private void applyData() {
		if (data != null) {
			setDefaultData(data);
			data.initFrames();
		}
	}

	/**
	 * Advances cyclically from the active mode, skipping timed modes, for at most size-1 steps; if
	 * every other mode is timed it stops on the last one visited. Example: modes A, B (timed), C
	 * with A active give C; with C active it wraps to A. The list must not be empty, since the
	 * final get reads index 0 at least.
	 */
	private void switchToNextMode() {
		int idx = modes.indexOf(getActiveMode());

		if (idx < 0)
			idx = 0;

		int count = modes.size() - 1;

		for (int i = 0; i < count; i++) {
			if (idx < count) {
				idx++;
			} else {
				idx = 0;
			}

			if (modes.get(idx).isTimed == false)
				break;
		}

		setActiveMode(modes.get(idx));
	}

	private void resolveDefinedKeys() {
		if (definedKeys != null && definedKeys.size() > 0) {
			for (AcDefinedKey key : definedKeys) {
				if (key != null) {
					// The position is the key id KeyLabels maps the default value to;
					// linkKeysToTables then copies it onto matching key presses.
					key.position = KeyLabels.getAcKeyId(key.getDefaultValue());
					Logger.getInstance().developer(" ###### AcDefinedKey: " + key.getDefaultValue() + " - " + key.position
							+ " -> " + key.getKeyNumber());
				}
			}
		}
	}

	/**
	 * Must run after modes, defined keys and data are loaded, since it reads all three.
	 */
	private void linkKeysToTables() {
		resolveDefinedKeys();

		AcTable functionTable = null;

		for (com.elvora.ace.AcMode m : modes) {
			if (m == null || m.entries == null)
				continue;

			// Becomes true once any key in this mode is enabled, and then also marks the tables of
			// the mode's key-less controls as pending.
			boolean enableTable = false;

			// Timer modes (type 8) are skipped, so their keys and tables stay as loaded.
			if (m.type == 8) {
				Logger.getInstance().developer(" ----- > timer is not supported!");
				continue;
			}

			for (com.elvora.ace.AcControl c : m.entries) {
				if (c == null || c.entries == null)
					continue;

				for (com.elvora.ace.KeyPress k : c.entries) {
					if (k == null)
						continue;

					Logger.getInstance().developer(" ###### AcKey: " + k.name + " - " + k.keyRate);

					// Key presses are matched to defined keys through keyRate; a key with no match
					// keeps its code and enabled state, and its table is untouched.
					AcDefinedKey dk = definedKeys.findByKeyNumber(k.keyRate);
					if (dk != null) {
						Logger.getInstance().developer(" ------ Updating AcKey Key Id : " + k.keyCode + " -> " + dk.position);

						if (k.keyCode != dk.position) {
							Logger.getInstance().developer(" ------------- Key intron : " + dk.getName() + " - " + k.name);
							k.keyCode = dk.position;
						}

						AcTable t = data.findTableById(c.index);

						// Only the last function table seen is remembered, and it is forced off
						// after the loop.
						if (t != null && t.name != null && t.name.compareToIgnoreCase("function") == 0) {
							functionTable = t;
						}

						// Key codes 1 to 32 other than 8 and 9 are enabled and mark their table
						// pending; any other code disables the key and clears the flag. As several
						// keys can share a table, the last key processed decides its flag.
						if (k.keyCode <= 32 && k.keyCode > 0 && k.keyCode != 8 && k.keyCode != 9) {
							// Enable this control
							k.setEnabled(true);
							enableTable = true;

							// A control of generic type 1 takes a type from its key code: 1 gives
							// 11 (the mode selector read by syncActiveMode), 2 or 3 give 8, 4
							// stays 4, 5 gives 6, and 6 or 7 give 7; other codes leave it at 1.
							if (c.type == 1) {
								switch (k.keyCode) {
								case 1:
									c.type = 11;
									break;
								case 2:
								case 3:
									c.type = 8;
									break;
								case 4:
									c.type = 4;
									break;
								case 5:
									c.type = 6;
									break;
								case 6:
								case 7:
									c.type = 7;
									break;
								}
							}

							if (t != null) {
								Logger.getInstance().developer(" ------------- Enable AcTable: " + c.index + " - " + t.name);
								t.setPending(true);
							}
						} else {
							k.setEnabled(false);

							if (t != null) {
								Logger.getInstance().developer(" ------------- Disable AcTable: " + c.index + " - " + t.name);
								t.setPending(false);
							}
						}
					}
				}
			}

			for (com.elvora.ace.AcControl c : m.entries) {
				if (c != null && enableTable == true && (c.entries == null || c.entries.size() == 0)) {
					AcTable t2 = data.findTableById(c.index);
					Logger.getInstance().developer(" ------------- Control AcTable: " + c.index);

					if (t2 != null) {
						Logger.getInstance().developer(" ------------- Enable AcTable: " + c.index + " - " + t2.name);
						t2.setPending(true);
					}
				}
			}

		}

		// The last table named "function" is never offered as a state.
		if (functionTable != null) {
			Logger.getInstance().developer(
					" ------------- Disable AcTable: " + functionTable.getTargetNumber() + " - " + functionTable.name);
			functionTable.setPending(false);
		}
	}

	/**
	 * Builds 'type-name#' for the active mode, then 'target-state#' per table, e.g.
	 * '0-Cool#3-1#5-0#', which restoreStates reads back. Returns an empty string when no mode is
	 * active.
	 */
	public String getCurrentStates() {
		Logger.getInstance().developer("############## ACDescriptor.getCurrentStates...");
		StringBuilder buffer = new StringBuilder();

		if (activeMode != null && log != null) {
			log.developer("############## ACDescriptor.getCurrentStates...");
			buffer.append(activeMode.type);
			buffer.append("-");
			buffer.append(activeMode.name);
			buffer.append("#");
			log.developer("\t\t\tActive mode: " + buffer.toString());

			if (data != null && data.tables != null) {
				for (AcTable t : data.tables) {
					if (t == null)
						continue;
					buffer.append(t.getTargetNumber());
					buffer.append("-");
					buffer.append(t.getCurrentState());
					buffer.append("#");

					log.developer("\t\t\tTable: " + buffer.toString());
				}
			}
		}

		return buffer.toString();
	}

	/**
	 * Lists enabled keys with a positive code as kind-1 functions, one per key code, taking type
	 * and timed flag from the first mode that holds it, named by KeyLabels or else by the key
	 * name. Then each pending table whose transitionType is neither 0 nor 7 becomes a kind-2
	 * function with id target number plus 100, e.g. table 3 gives 103.
	 */
	public List<AirConFunction> getFunctions() {
		List<AirConFunction> ret = new ArrayList<AirConFunction>();
		Hashtable<Integer, AirConFunction> buttons = new Hashtable<Integer, AirConFunction>();

		AirConFunction button = null;

		if (modes == null)
			return ret;

		for (AcMode m : modes) {
			if (m == null)
				continue;

			for (AcControl c : m.entries) {
				if (c == null || c.entries == null)
					continue;

				for (KeyPress k : c.entries) {
					if (k.getEnabled() == false || k.keyCode <= 0)
						continue;

					button = null;

					if (buttons.containsKey(k.keyCode)) {
						button = buttons.get(k.keyCode);
					}

					if (button == null) {
						String name = KeyLabels.getQsKeyLabel(k.keyCode);
						if (name == null || name.length() == 0)
							name = k.name;

						button = new AirConFunction(k.keyCode, name, 1, m.type, m.isTimed);

						log.developer(" +++++++++ Adding new key: " + k.keyCode + " - " + k.name + " - " + k.getEnabled()
								+ " - Internal = " + button.isFixed());
						buttons.put(k.keyCode, button);
						ret.add(button);
					}
				}
			}
		}

		if (data == null || data.tables == null)
			return ret;

		for (AcTable t : data.tables) {
			if (t == null)
				continue;

			if (t.transitionType == 7 || t.transitionType == 0)
				continue;

			// State functions are numbered from 100 on.
			int key = t.getTargetNumber() + 100;

			if (t.isPending()) {
				int type = AirConDefinesHelper.findFunctionTypeByTable(modes, t, definedKeys);
				String name = AirConDefinesHelper.getStateTypeName(type);

				// Type 1, or a type with no name, falls back to the table's own name.
				if (name == null || name.length() == 0 || type == 1)
					name = t.name;

				boolean isTimed = false;

				// The timed flag comes from the first mode having a control whose index is the
				// table's target number; it stays false if none does.
				for (AcMode m : modes) {
					boolean found = false;
					if (m.entries == null)
						continue;

					for (AcControl c : m.entries) {
						if (c.index == t.getTargetNumber()) {
							isTimed = m.isTimed;
							found = true;
							break;
						}
					}

					if (found == true)
						break;
				}

				ret.add(new AirConFunction(key, name, 2, type, isTimed));

				if (log != null) {
					log.developer(" +++++++++ Adding State table: " + key + " - " + t.name + " - " + t.isPending() + " -->"
							+ type);
				}
			}
		}

		return ret;
	}

	/**
	 * Statuses of every timed mode come first, then those of the active mode; takeall selects the
	 * alternate status lists instead.
	 */
	public List<StateInfo> getSendData(boolean takeall) {
		List<StateInfo> data2 = new ArrayList<StateInfo>();

		if (this.modes == null) {
			return data2;
		}

		for (AcMode m : this.modes) {
			if (m.isTimed)
				data2.addAll(takeall ? m.getAltStatuses(data) : m.getStatuses(data));
		}

		AcMode mode = getActiveMode();

		if (mode != null)
			data2.addAll(takeall ? mode.getAltStatuses(data) : mode.getStatuses(data));

		return data2;
	}

	/**
	 * id is the mode type and mid the key id passed to findMode. Returns null when no mode or key
	 * is found or when the key's sendRepeat is set; otherwise the frames of the mode that handled
	 * the key.
	 */
	public List<DataBlock> sendKey(int id, int mid) {
		log.debug("------ ACDescriptor.sendKey: " + id + " - " + mid);
		AcMode ac = findMode(id, mid);
		keySent = true;

		if (ac == null) {
			Logger.getInstance().developer("------ ACDescriptor.Mode : NO ACTIVE MODE");
			return null;
		}

		log.developer("------ ACDescriptor.Mode : " + ac.name);
		KeyPress key = ac.findKeyById(mid);
		if (key == null) {
			log.developer("------ No valiud key found!" + mid);
			return null;
		}

		log.developer("------ ACDescriptor.Mode Internal : " + ac.isTimed);
		log.developer("------ ACDescriptor.Mode AcKey : " + key.data.mode);
		// In a timed mode a key with context mode 0 first advances the active mode, which the mode named
		// by the key's result may then replace; frames still come from the timed mode.
		if (ac.isTimed) {
			if (key.data.mode == 0) {
				log.developer("------ ACDescriptor.Mode :  set active mode");
				switchToNextMode();
			}
			log.developer("------ ACDescriptor.Mode : select active mode");
			selectModeForKey(ac, key);
			log.developer("------ ACDescriptor.Mode : select active mode");
		} else {
			log.developer("------ Active mode sendkey...");
			// Outside timed modes the key is applied through the active mode, which also supplies
			// the frames.
			ac = getActiveMode();
			if (ac != null)
				ac.sendKey(key, data);
		}

		// Runs after every applied key so a change in the mode-selector table's state moves the
		// active mode to the matching mode.
		syncActiveMode();

		log.developer("------ Supress IR : " + key.sendRepeat);
		if (key.sendRepeat)
			return null;

		log.developer("------ ACDescriptor get send key data");
		return ac.retrieveFrames(data);
	}

	public void updateStates(List<AirConWidgetStatus> widgetStates, List<AirConState> deviceStates) {
	}

	public boolean isKeySent() {
		return keySent;
	}

	public void reloadData() {
		// Makes this descriptor's loader the shared default again, for example after another
		// descriptor was loaded.
		setDefaultData(data);
	}

	/**
	 * Parses the getCurrentStates format. The first item selects the first mode of that type; a
	 * name containing '-' splits into more than two parts and leaves the mode unchanged.
	 * Non-numeric ids throw NumberFormatException, which is not caught here.
	 */
	public void restoreStates(String states) {
		if (states == null || states.length() <= 0)
			return;

		String items[] = states.split("#");

		if (items == null || items.length <= 0)
			return;

		String entry[] = items[0].split("-");

		if (entry != null && entry.length == 2) {
			int id = Integer.parseInt(entry[0]);

			for (AcMode m : modes) {
				if (m != null && m.type == id) {
					setActiveMode(m);
					break;
				}
			}
		}

		if (data != null && data.tables != null)
			for (int i = 1; i < items.length; i++) {
				if (items[i] == null || items[i].length() <= 0)
					continue;

				entry = items[i].split("-");

				if (entry == null || entry.length != 2) {
					continue;
				}

				int id = Integer.parseInt(entry[0]);
				AcTable t = data.findTableById(id);

				// Restored tables are first marked inactive; the loop below then reactivates only
				// those behind the active mode's controls.
				if (t != null) {
					t.applyState(Integer.parseInt(entry[1]));
					t.setActive(false);
				}
			}

		if (activeMode != null && activeMode.entries != null)
			for (AcControl c : activeMode.entries) {
				if (c != null) {
					AcTable t = c.findControlItem();
					if (t != null)
						t.setActive(true);
				}
			}
	}

	public void reset() {
	}

	/**
	 * Reads a DC element: a fresh AcDataLoader replaces data, and modes, defined keys and data are
	 * read from the parser in that order, as the stream is consumed sequentially. Any exception is
	 * logged and yields false; data is published as the shared default whether or not loading
	 * succeeded.
	 */
	@Override
	public boolean load(XmlPullParser parser) {

		boolean ret = false;

		data = new AcDataLoader();

		if (parser != null && parser.getName().equalsIgnoreCase("DC")) {
			version = parser.getAttributeValue(null, "VS");
			version = parser.getAttributeValue(null, "VS");

			// Try to get the version of the descriptor.

			Logger.getInstance().developer(" ------ loading Version: " + version);
			// Check the compatibility.
			try {
				// The major version is the text before the first '.', e.g. '2.5' gives 2; a
				// version without a dot, or a null one, throws and ends in the catch below, and
				// versions above 2 are rejected.
				int vers = (int) Math.floor(Float.parseFloat(version.substring(0, version.indexOf("."))));
				log.developer(" ------ loading Version #: " + vers);
				if (vers <= 2) {

					parser.getAttributeValue(null, "NM");
					brand = parser.getAttributeValue(null, "BR");
					model = parser.getAttributeValue(null, "MD");

					AttributeParser.parseIntList(parser.getAttributeValue(null, "RG"));

					AttributeParser.parseIntList(parser.getAttributeValue(null, "CY"));

					log.developer(" ------ loading Modes");
					modes.load(parser);

					log.developer(" ------ loading Defined keys");
					definedKeys.load(parser);

					log.developer(" ------ loading Data");
					data.load(parser);

					log.developer(" ------ loading Data: " + data.tables.size());

					// Timings, key linking and data publishing need the loaded data, defined keys
					// and modes, so they follow the three loads.
					recordTimings(data);
					linkKeysToTables();
					applyData();

					ret = true;
				} else {
					log.error("--- Incompatible Descriptor version: " + vers + " > ACEngine 2");
				}
			} catch (Exception e) {
				e.printStackTrace();
				log.error("Fatal error on parsing AirCon descriptor: " + e.toString());
			}
		}

		setDefaultData(data);

		return ret;
	}

	public AcMode getCurrentMode() {
		return this.getActiveMode();
	}

	/**
	 * Only type-0 modes are checked, and within them controls of type 11 as set by
	 * linkKeysToTables. The deviceId of that table's current state names a mode; when it differs,
	 * ignoring case, from the active mode's name, the first mode with that name becomes active.
	 * Nothing happens while no mode is active or no mode has that name.
	 */
	public void syncActiveMode() {
		boolean found = false;

		// Check active mode.
		for (AcMode mode : modes) {
			int id = mode.type;
			if (id == 0) {
				for (AcControl c : mode.entries) {
					if (c.type == 11) {
						AcTable t = c.findControlItem();

						if (t != null && t.states != null) {
							String s = t.states.get(t.getCurrentState()).deviceId;

							if (activeMode != null && activeMode.name.compareToIgnoreCase(s) != 0) {
								Logger.getInstance().error("###### Mode has changed: " + activeMode.name + " -> " + s);
								for (AcMode m : modes) {
									if (m.name.compareToIgnoreCase(s) == 0) {
										Logger.getInstance().error("###### Selecting new Mode to: " + m.name);
										setActiveMode(m);
										found = true;
										break;
									}
								}
							}
						}
					}

					if (found == true)
						break;
				}
			}

			if (found == true)
				break;
		}
	}

}
