/*
 * Reads one "CO" element's integer attributes into public fields for a context, while the
 * remaining fields are filled at run time rather than from XML.
 */
package com.elvora.ace;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.elvora.util.Logger;

public class AcContext implements Loadable {
	
	/**
	 * Defaults (mode 1, source index -1) remain only when the element is missing; otherwise each
	 * value comes from the attribute parser.
	 */
	public int mode = 1;
	public int contextType = 0;
	public int notifyType = 0;
	public int sourceIndex = -1;
	public int maxValue = 0;
	public AcMode behaviorMode = null; //This is for execution. Not serialization.
	// Filled from the table when a status is built; not read from XML.
	public int transitionType = 0;
	/**
	 * Neither currentState nor stateCount is set by load, so they keep -1 and 0 until set
	 * elsewhere.
	 */
	public int currentState = -1;
	public int stateCount = 0;
	
	@Override
	public boolean load(XmlPullParser parser) {
		boolean retValue = false;
				
		Logger.getInstance().developer( " ------ loading AcContext...");
        AttributeParser.seekElement(parser, "CO");
        // Returns false and leaves the defaults when the seek does not stop on "CO".
        if (parser.getName().equalsIgnoreCase("CO")) {
        	mode = AttributeParser.parseIntAttribute(parser, "MO");
        	contextType = AttributeParser.parseIntAttribute(parser, "CT");
        	notifyType = AttributeParser.parseIntAttribute(parser, "NT");
        	sourceIndex = AttributeParser.parseIntAttribute(parser, "SI");
        	maxValue = AttributeParser.parseIntAttribute(parser, "MX");
        	try {
				// Advances the parser past this element before success is reported; errors are
				// printed and do not change the result.
				parser.nextTag();
        	} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
    		Logger.getInstance().developer("####### Context: " + mode + " - " + contextType);
        	retValue = true;
        } else {
      		Logger.getInstance().developer( " @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading AcContext ERROR");
        }
		return retValue;
	}
}
