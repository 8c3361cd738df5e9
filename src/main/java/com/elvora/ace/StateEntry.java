package com.elvora.ace;

import com.elvora.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StateEntry implements Loadable {
	//
	// data members
	//
	public long value = 0;
	public String deviceId = "";
	public AcBehavior actions = new AcBehavior();
	
	//
	// methods
	//
	
	/* (non-Javadoc)
	 * @see com.elvora.ace.Loadable#load(org.xmlpull.v1.XmlPullParser)
	 */
	@Override
	public boolean load(XmlPullParser parser) {
		boolean result = false;
		Logger.getInstance().developer(" ------ loading State");
		AttributeParser.seekElement(parser, "ST");
		if(parser.getName().equalsIgnoreCase("ST")) {
			try {
				// deviceId becomes null when DI is absent, since XmlPullParser returns null for
				// missing attributes.
				deviceId = parser.getAttributeValue(null, "DI");
				try {
					// A missing or non-numeric VA is only logged. value keeps its previous content
					// (0 for a new entry) and loading goes on.
					value = Long.parseLong(parser.getAttributeValue(null, "VA"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				actions.load(parser);
				//
				// at end of the action behavior handler so advance parse
				//
				parser.nextTag();
				result = true;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else
			Logger.getInstance().error(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading Sate ERROR");
		return result;
	}
	
	//
	// list of states
	//
	@SuppressWarnings("serial")
	public static class StateList extends ArrayList<StateEntry> implements AttributeParser.ItemFactory {
		//
		// implements ItemFactory interface
		//
		@Override
		public Loadable create() { return new StateEntry(); }
		//
		// methods
		//
		
		/**
		 * Parses the STL element and adds its ST entries to this list.
		 * @param parser -
		 * @return true if the list element was parsed
		 */
		public boolean parseList(XmlPullParser parser) {
			boolean result = false;
			try {
				AttributeParser.seekElement(parser, "STL");
				if(parser.getName().equalsIgnoreCase("STL")) {
					List<StateEntry> list = AttributeParser.parseList(parser, "STL", "ST", this);
					if(list != null)
						this.addAll(list);
					// True once STL is found, also when the list yields nothing. An exception
					// before addAll leaves this list unchanged and returns false.
					result = true;
				}
				else
					Logger.getInstance().error(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading States List ERROR");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}
}
