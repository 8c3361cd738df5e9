/*
 * Reads XML pull-parser attributes and element lists, and converts numeric strings and bit masks
 * into lists and arrays. The numeric and boolean readers catch their own exceptions: a missing,
 * empty or malformed value yields 0 or false and the exception is logged. parseList walks one list
 * element, creating each item through an ItemFactory and letting the item load itself from the
 * same parser. seekElement moves the parser forward to a named element.
 */
package com.elvora.ace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.elvora.util.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AttributeParser {

	/**
	 * Null or empty input gives 0 without logging; unparsable text such as "12a" is logged and
	 * also gives 0, indistinguishable from a real zero.
	 */
	public static int parseInt( String valueStr ) {
		int ret = 0;
		
		try {
			if ( valueStr != null && valueStr.length() > 0 ) {
				ret = Integer.parseInt( valueStr );
			}
		}
		
		catch ( Exception ex ) {
			ex.printStackTrace();
			Logger.getInstance().error( ex.toString() );
		}
		
		return ret;
	}

	public static int parseIntAttribute( XmlPullParser xpp, String attributeName ) {
		int ret = 0;
		
		try {
			if ( xpp != null ) {
				String attr = xpp.getAttributeValue(null, attributeName);
				ret = parseInt( attr );
			}
		}
		
		catch ( Exception ex ) {
			ex.printStackTrace();
			Logger.getInstance().error( ex.toString() );
		}
		
		return ret;
	}


	/**
	 * Splits on commas and skips empty pieces, so "1,,3" gives [1, 3] while "1,x" gives [1, 0].
	 */
	public static List<Integer> parseIntList( String valueStr ) {
		List<Integer> ret = new ArrayList<Integer>();
		
		if ( valueStr == null || valueStr.length() < 1 ) {
			return ret;
		}

		String[] strList = valueStr.split( "," );
		if ( strList != null ) {
			
			for( String item : strList ) {
				if ( item == null || item.length() < 1 ) {
					continue;
				}
				
				int num = parseInt( item );
				ret.add( num );
			}
		}
		
		return ret;		
	}
	
	
	public static int[] parseIntArray( String valueStr ) {
		int[] ret = null;
		List<Integer> arr = AttributeParser.parseIntList( valueStr );
		
		if ( arr != null ) {
			ret = new int[ arr.size() ];
			
			int i = 0;
			for( int val : arr ) {
				ret[i++] = val;
			}
		}
		
		return ret;
	}
	
	
	/**
	 * Treats the array as one bit mask of 32 bits per element, lowest bit first, and lists the
	 * positions of set bits; for example {5, 1} gives [0, 2, 32].
	 */
	public static List<Integer> toIndexList( int[] bits ) {
		List<Integer> ret = new ArrayList<Integer>();
		
		if ( bits == null ) {
			return ret;
		}
		
		for( int i = 0; i < bits.length; ++i ) {
			int offset = 0;
			
			for( int j = 0; j < 32; ++j ) {
				int val = bits[i] >>> offset++;
				val &= 1;
				
				if ( val != 0 ) {
					ret.add( (i * 32) + j );
				}
			}
		}
		
		return ret;
	}
	
	
	public static Byte[] toByteObjects( byte[] data ) {
		Byte[] ret = null;
		
		if ( data != null  ) {
			ret = new Byte[ data.length ];
			
			for( int i = 0; i < data.length; ++i ) {
				ret[i] = data[i];
			}
		}
		
		return ret;
	}
	
	
	public interface ItemFactory {
		Loadable create();
	}
	
	
	/**
	 * Collects items until the parser reaches an end tag at or above its starting depth, then
	 * steps past that tag; a self-closing element gives an empty list. Only items whose load
	 * reports success are kept, and other events are skipped with nextTag. An exception stops
	 * parsing and returns the items gathered so far.
	 */
	@SuppressWarnings("unchecked")
	public static<T> List<T> parseList(XmlPullParser xpp, String listElementName, String itemElementName, ItemFactory factory) {
		List<T> ret = new ArrayList<T>();
		
		if ( xpp == null ) {
			return ret;
		}
		
		try {

		if ( xpp.isEmptyElementTag() ) {
			return ret;
		}
			
			int eventType = -1;
			String name = "";
			int startDepth = xpp.getDepth();
			
			while ( !( xpp.getDepth() <= startDepth && xpp.getEventType() == XmlPullParser.END_TAG) ) {
				
				name = xpp.getName();
				name = (name == null ? "" : name);
				
				eventType = xpp.getEventType();
				if( eventType == XmlPullParser.START_TAG && !name.equalsIgnoreCase(listElementName)) {
					
					if ( name.equalsIgnoreCase(itemElementName) ) {
						
						// Parse item
						Loadable item = factory.create();
						if ( item != null ) {
							// Nothing else advances the parser in this branch, so load must leave
							// the parser beyond the item's start tag for the loop to progress.
							boolean loaded = item.load( xpp );
							if ( loaded ) {
								ret.add( (T)item );							
							}
						}
						
					}
					
					else {
						
						xpp.nextTag();					
					}
				}

				else {
					xpp.nextTag();					
				}
				
			}
			
			if ( xpp.getDepth() == startDepth && xpp.getEventType() == XmlPullParser.END_TAG ) {
				xpp.nextTag();
			}
			
		}
		
		catch ( Exception ex ) {
			ex.printStackTrace();
			Logger.getInstance().error( ex.toString() );
		}
		
		return ret;
	}	
	
	
	/**
	 * Only the value "T", in either case, is true; a missing attribute or any other text,
	 * including "true", is false.
	 */
	public static boolean parseBooleanAttribute( XmlPullParser xpp, String attributeName ) {
		boolean isTrue = false;
		
		try {
			if ( xpp != null ) {
				String attr = xpp.getAttributeValue(null, attributeName );
				
				Logger.getInstance().developer( " ##### Parsing " + attributeName + " Value = " + attr );
				
				if ( attr != null && attr.equalsIgnoreCase( "T" ) ) {
					isTrue = true;
				}
			}
		}
		
		catch ( Exception ex ) {
			ex.printStackTrace();
			Logger.getInstance().error( ex.toString() );
		}
		
		return isTrue;
	}
	
	
	/**
	 * Returns true with the parser left on the first start or end tag named elementName, ignoring
	 * case and checking the current event first; returns false at document end. Parse errors are
	 * printed and scanning continues.
	 */
	public static boolean seekElement( XmlPullParser xpp, String elementName ) {
		boolean found = false;

		if ( xpp == null ) {
			return found;
		}

		if ( elementName == null ) {
			return found;
		}
		
		String name = xpp.getName();
		int eventType = 0;
		
		try {
			eventType = xpp.getEventType();
		}
		
		catch ( XmlPullParserException ex ) {
			ex.printStackTrace();
		}
		
		
		// Keep seeking if we have not found the value..
		while ( eventType != XmlPullParser.END_DOCUMENT ) {
			
			if ( name != null && name.equalsIgnoreCase( elementName ) ) {
				found = true;
				break;
			}
			
			try {
				eventType = xpp.next();
				name = xpp.getName();
			}
			
			catch ( XmlPullParserException ex ) {
				ex.printStackTrace();
			}
			
			catch ( IOException ex ) {
				ex.printStackTrace();
			}
		}
		
		return found;
	}
	
}
