/*
 * Reads one RA element's PR, TB, ST and FR attributes into a Reaction, and fills a ReactionList
 * from an RAL element by passing the list itself to AttributeParser.parseList as the factory that
 * makes a new Reaction for each RA item.
 */
package com.elvora.ace;

import com.elvora.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Reaction implements Loadable {
	//
	// data members
	//
	public int timebase = 0;
	public int startDelay = 0;
	public int frameRate = 0;
	public boolean pressed = false;
	
	//
	// methods
	//
	
	/* (non-Javadoc)
	 * @see com.elvora.ace.Loadable#load(org.xmlpull.v1.XmlPullParser)
	 */
	@Override
	public boolean load(XmlPullParser parser) {
		boolean result = false;
		Logger.getInstance().developer(" ------ loading Reaction");
		AttributeParser.seekElement(parser, "RA");
		// Checked after seekElement so that, if seeking stopped on some other element, nothing is
		// read and false is returned.
		if(parser.getName().equalsIgnoreCase("RA")) {
			try {
				pressed = AttributeParser.parseBooleanAttribute(parser, "PR");
				timebase = AttributeParser.parseIntAttribute(parser, "TB");
				startDelay = AttributeParser.parseIntAttribute(parser, "ST");
				frameRate = AttributeParser.parseIntAttribute(parser, "FR");
				parser.nextTag();
				// Reached only after all four attributes are read and nextTag succeeds; if an
				// exception is caught, result stays false while any fields already assigned keep
				// their values.
				result = true;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else
			Logger.getInstance().error(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading Reaction ERROR");
		return result;
	}
	
	//
	// list of reactions
	//
	public static class ReactionList extends ArrayList<Reaction> implements AttributeParser.ItemFactory {
		//
		// implements ItemFactory interface
		//
		@Override
		public Loadable create() { return new Reaction(); }
		//
		// methods
		//
		
		public boolean parseList(XmlPullParser parser) {
			boolean result = false;
			try {
				AttributeParser.seekElement(parser, "RAL");
				if(parser.getName().equalsIgnoreCase("RAL")) {
					List<Reaction> list = AttributeParser.parseList(parser, "RAL", "RA", this);
					if(list != null)
						this.addAll(list);
					// Success does not depend on the list contents: a null result from parseList
					// adds nothing yet still returns true.
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}
}
