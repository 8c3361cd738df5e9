/*
 * Holds one status read from an "SU" element, loading the context details first and then the state
 * entry from the same parser; load does not set statusCode, which keeps its default of 0.
 */
package com.elvora.ace;

import org.xmlpull.v1.XmlPullParser;

import com.elvora.util.Logger;

public class StateInfo implements Loadable {
	public StateEntry statusInfo = new StateEntry();
	public AcContext details = new AcContext();
	public int statusCode = 0;

	/**
	 * Returns false when the parser is not on an "SU" element or either nested load throws a parse
	 * or I/O error.
	 */
	@Override
	public boolean load(XmlPullParser parser) {
		Logger.getInstance().developer(" ----- loading AcStatus");
		boolean result = false;
		AttributeParser.seekElement(parser, "SU");
		if (parser.getName().equalsIgnoreCase("SU")) {
			try {
				
				details.load(parser);	
				statusInfo.load(parser);
				
				parser.nextTag();
				
				result = true;

			} catch (org.xmlpull.v1.XmlPullParserException e) {
				e.printStackTrace();
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}	
		}
		else {
			Logger.getInstance().error(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading AcStatus ERROR");
		}
		
		return result;
	}
	

}
