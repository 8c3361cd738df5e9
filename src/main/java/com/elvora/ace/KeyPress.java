/*
 * Holds one key read from a "K" element: its name, event type, repeat flag, function and key rate
 * attributes, followed by a nested context that AcContext loads from the same parser. load does
 * not assign keyCode, which keeps its default of -1 here and is what AcMode.findKeyById compares
 * against.
 */
package com.elvora.ace;

import com.elvora.util.Logger;

public class KeyPress implements Loadable {
	public String name = "";
	public int eventType;
	public boolean sendRepeat;
	public int function = 2;
	public int keyRate = 0;
	public AcContext data = new AcContext();
	public int keyCode = -1;
	private boolean enabled = true;
	
	public KeyPress() { }
	
	public void setEnabled(boolean status) {
		enabled = status;
	}
	
	public boolean getEnabled() {
		return enabled;
	}

	/**
	 * Returns false when the parser is not on a "K" element or parsing fails; attributes read
	 * before a failure keep their new values.
	 */
	@Override
	public boolean load(org.xmlpull.v1.XmlPullParser parser) {
		Logger.getInstance().developer(" ------ loading AcKey");
		boolean result = false;
		AttributeParser.seekElement(parser, "K");
		if (parser.getName().equalsIgnoreCase("K")) {
			try {
				name = parser.getAttributeValue(null, "NM");
				eventType = AttributeParser.parseIntAttribute(parser, "ET");
				sendRepeat = AttributeParser.parseBooleanAttribute(parser, "SR");
				function = AttributeParser.parseIntAttribute(parser, "FU");
				keyRate = AttributeParser.parseIntAttribute(parser, "KR");

				data.load(parser);
				Logger.getInstance().developer(" ###### AcKey: " + name + " - " + eventType + " - " + sendRepeat + " - "
						+ function + " - " + keyRate);

				parser.nextTag();
				result = true;

			} catch (org.xmlpull.v1.XmlPullParserException e) {
				e.printStackTrace();
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}

		} else {
			Logger.getInstance().error(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading AcKey ERROR");
		}
		return result;
	}

	public static class AcKeyList extends java.util.ArrayList<KeyPress> implements AttributeParser.ItemFactory {

		@Override
		public Loadable create() {
			return new KeyPress();

		}

		/**
		 * Returns true when a "KL" element is found, appending the parsed "K" children after any
		 * already present, even if parseList yields none.
		 */
		public boolean load(org.xmlpull.v1.XmlPullParser parser) {
			boolean result = false;
			AttributeParser.seekElement(parser, "KL");
			if (parser.getName().equalsIgnoreCase("KL")) {
				java.util.List<?> temp = AttributeParser.parseList(parser, "KL", "K", this);
				if (temp != null) {
					this.addAll((java.util.List<KeyPress>) temp);
				}

				result = true;
			}
			return result;

		}
	}
}
