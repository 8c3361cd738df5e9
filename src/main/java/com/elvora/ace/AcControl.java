/*
 * Loads a "CT" control (index, name, type and its key entries) from XML and uses its index to find
 * the matching table in a data loader. From that table it builds status records, looks up the
 * table itself, or resolves a key to a name. The nested list class creates controls for the
 * generic list parser and gathers every "CT" child of a "CTL" element.
 */
package com.elvora.ace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.elvora.util.Logger;

public class AcControl implements Loadable {
	
	public int type = 0;
	public String name = "";
	/**
	 * Acts as the table id for every lookup below; -1 until loaded.
	 */
	public int index = -1;
	public KeyPress.AcKeyList entries = new KeyPress.AcKeyList();
	
	@Override
	public boolean load(XmlPullParser parser) {
		boolean retValue = false;
		Logger.getInstance().developer( " ------ loading AcControl");

        AttributeParser.seekElement(parser, "CT");
        if (parser.getName().equalsIgnoreCase("CT")) {
        	index = AttributeParser.parseIntAttribute(parser, "IN");
        	name = parser.getAttributeValue(null, "NM");
        	type = AttributeParser.parseIntAttribute(parser, "TP");
        	
        	// The load result comes from the key entries, after index, name and type have already
        	// been read.
        	retValue = entries.load(parser);
    		Logger.getInstance().developer(" ############ AcControl: " + index + " - " + name + " - " + type + " - " + entries.size());        	
        	try {
				parser.nextTag();
        	} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
        	
        } else {
      		Logger.getInstance().developer( " @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading AcControl ERROR");
        }
		return retValue;
	}
	
	/**
	 * Polls a state from the table whose id equals this control's index and stamps it with this
	 * control's type and index; null when the loader or table is absent or the polled state has no
	 * details.
	 */
	public StateInfo buildDefaultState(AcDataLoader frCon) {	
		StateInfo sInfo = null;
    if (frCon != null) {
      AcTable tItem = frCon.tables.findById(index);
      if (tItem != null) {
        sInfo = tItem.pollStateInfo();
        if( sInfo != null && sInfo.details != null)
        {
        	sInfo.details.contextType = type;
          sInfo.statusCode = index;
        }
      }
    }
    return sInfo;
	}
	
	/**
	 * Builds a state only when the table reports pending; otherwise returns null even if the table
	 * exists.
	 */
	public StateInfo buildState(AcDataLoader frCon) {
	  StateInfo sInfo = null;
	  if (frCon != null) {	  
		  AcTable tItem = frCon.tables.findById(index);
  		if (tItem != null) {
  			if (tItem.isPending())
  			{
  				sInfo = tItem.createStateInfo();
  				sInfo.details.contextType = type;
          sInfo.statusCode = index;
  			}
  		}
	  }
		return sInfo;
	}
	
	public AcTable findControlItem( ) {
	  AcTable sInfo = null;
	  // Uses the shared default data rather than a passed loader, and looks up only when the table
	  // count exceeds the index, e.g. index 4 needs at least 5 tables.
	  AcDataLoader frCon = AcDescriptor.defaultData;

	  if (frCon != null) {
		if (frCon.tables != null && frCon.tables.size() > index) {
      sInfo = frCon.tables.findById(index);
		}  
	  }
		return sInfo;
	}
	
	/**
	 * Delegates the key to the matching table; an empty string means there is no loader or no
	 * table with this index.
	 */
	public String resolveName(KeyPress key, AcDataLoader frCon) {
		String retValue = "";
		if (frCon != null) {
			AcTable item = frCon.tables.findById(index);
	  		if (item != null) {
	  			retValue = item.sendKey(key);
	  		}
    	}
		return retValue;
	}
	
	/**
	 * Serves as both the result list and the factory that hands the list parser a fresh control
	 * for each child.
	 */
	public static class AcControlList extends ArrayList<AcControl> implements AttributeParser.ItemFactory {

		@Override
		public Loadable create() {
			return new AcControl();
		}
		
		public boolean parseControls(XmlPullParser parser) {
      
      AttributeParser.seekElement(parser, "CTL");
			// False when the seek does not land on "CTL", in which case nothing is parsed.
			boolean retValue = parser.getName().equalsIgnoreCase("CTL");
			
			if (retValue) {
				try {
					List<AcControl> items = AttributeParser.parseList(parser, "CTL", "CT", this);
					if (items != null) {
						// Appends to what the list already holds, so calling this twice
						// accumulates controls.
						addAll(items);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception during parsing reports failure, but controls already added
					// before it stay in the list.
					retValue = false;
				}
			}
		
			return retValue;
		}
		
	}
}
