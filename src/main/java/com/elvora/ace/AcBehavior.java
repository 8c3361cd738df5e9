/*
 * Reads a "BH" element into a default state index, a select-state flag, a list of text ids and a
 * list of reactions, reporting success only when the element is found and its reactions parse.
 */
package com.elvora.ace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.elvora.util.Logger;

public class AcBehavior implements Loadable {

  /**
   * Taken from the "DS" attribute; stays 0 until load finds the element.
   */
  public int defaultStateIndex = 0;
	public boolean selectState = false;
	public List<Integer> textIds = new ArrayList<Integer>();
	public Reaction.ReactionList reactions = new Reaction.ReactionList();
	
	@Override
	public boolean load(XmlPullParser parser) {
		boolean retValue = false;
		Logger.getInstance().developer( " ------ loading AcBehavior...");

        // The seek may stop on another element, so the name check below decides whether any field
        // is read.
        AttributeParser.seekElement(parser, "BH");
        if (parser.getName().equalsIgnoreCase("BH")) {
        	selectState = AttributeParser.parseBooleanAttribute(parser, "SS");
        	defaultStateIndex = AttributeParser.parseIntAttribute(parser, "DS");
        	String temp = parser.getAttributeValue(null, "TX");
        	textIds = AttributeParser.parseIntList(temp);
      		Logger.getInstance().developer( " ------ loading AcBehavior Reactions...");
        	// The return value comes only from the reaction list, so missing attributes alone do
        	// not make the load fail.
        	retValue = reactions.parseList(parser);
        	try {
				// Steps past the element so the caller's parser continues after this behavior; a
				// parse or IO error here is printed and ignored.
				parser.nextTag();
        	} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
        } else {
      		Logger.getInstance().developer( " @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading AcBehavior ERROR");
        }
		
		return retValue;
	}
}
