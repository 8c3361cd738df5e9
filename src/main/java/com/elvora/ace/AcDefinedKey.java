package com.elvora.ace;

import com.elvora.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A class that wraps the functionality of a 
 * defined key in an Ace file.
 *
 */
public class AcDefinedKey implements Loadable
{
	 private String  		keyName		= "";
	 private String  		defaultValue= "";
	 private int    		keyNumber	= 0;
	 public int				position	= 0;
		 
	 /**
	  * Default constructor
	  */
	 public AcDefinedKey()
	 {
		 super();
	 }
	 
	 public int getKeyNumber() {
		 return keyNumber;
	 }
	 
	 /**
	  * Gets the key name.
	  * 
	  * @return          The key name
	  */
	 public String getName()
	 {
		 return keyName;
	 }

	 @Override
	 public boolean load(XmlPullParser parser)
	 {
		 Logger    logger = Logger.getInstance();
		 boolean   retval = false;

		 logger.developer(" ------ loading AcDefinedKey...");
		 
		 AttributeParser.seekElement( parser, "DK" ); 
		 
		 
		 // The null check covers a parser left on an event without a name, such as the end of the
		 // document.
		 if(parser.getName() != null &&  parser.getName().equalsIgnoreCase( "DK" ))
		 {
			retval = true;
			
			// An attribute absent from the element gives null here.
			keyName = parser.getAttributeValue(null, "NM");
			defaultValue = parser.getAttributeValue(null, "DF");
			keyNumber = AttributeParser.parseIntAttribute(parser, "KN");
			
			Logger.getInstance().developer(" ###### AcDefinedKey: "+keyName+" - "+defaultValue+" - "+keyNumber);
	
			try 
			{
				// Steps past the DK start tag. A parse error here is only printed, and load still
				// returns true.
				parser.nextTag();
			} 
			catch (XmlPullParserException e) 
			{
				e.printStackTrace();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			 
			
		 }
		 else
		 {
			 logger.developer(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading AcDefinedKey ERROR");
		 }
		 
		 return retval;
	 }


	public String getDefaultValue() 
	 {
		return defaultValue;
	 }
	 
	/**
	 * A list of AcDefinedKeys with some added functionality
	 * that enables searching by key number.
	 *
	 */
	@SuppressWarnings( "unchecked" )
	 public static class AcDefinedKeyList extends ArrayList<AcDefinedKey> implements AttributeParser.ItemFactory
	 {
		/**
		 * Constructor
		 */
		public AcDefinedKeyList()
		{
			super();
		}
		
		/**
		 * Searches by key number for a matching AcDefinedKey
		 * 
		 * @param keyNumber The key number
		 * 
		 * @return The matching key (or null)
		 */
		public AcDefinedKey findByKeyNumber(int keyNumber)
		{
			for(Iterator iter = this.iterator(); iter.hasNext(); )
			{
				AcDefinedKey dk = (AcDefinedKey)iter.next();
				// Returns the first match, so among duplicate key numbers later entries are never
				// found.
				if( dk != null  && dk.getKeyNumber() == keyNumber)
				{
					return dk;
				}
			}
			return null; 
		}
		
		/**
		 * Looks up an item by key number instead of by
		 * position in the list.
		 * 
		 * @param index The key number
		 * 
		 * @return The matching key (or null)
		 */
		@Override
		public AcDefinedKey get(int index)
		{
			// Unlike ArrayList, the argument is a key number, not a position. iterator() and
			// size() still work by position, so get(i) in an index loop does not return the i-th
			// item.
			return findByKeyNumber(index);
		}
		
		 /**
		 * Method that returns a generic object reference that we can use to store
		 * this list's items we are loading. This works in concert with 
		 * the AttributeParser to decouple list insertion code.
		 * 
		 * @return The Loadable reference
		 */
		@Override
		public Loadable create() 
		{
			// Called by AttributeParser.parseList to create each DK item.
			return new AcDefinedKey();
		}
		
		
		 /**
		  * Load this list by processing the XML data
		  * 
		  * @param parser The XML parser we are using to load the data
		  * 
		  * @return          true if loaded OK, false otherwise
		  */
		 @SuppressWarnings("unchecked")
		 public boolean load(XmlPullParser parser)
		 {
			 Logger    logger = Logger.getInstance();
			 boolean   retval = false;
			 
			 AttributeParser.seekElement( parser, "DKL" ); 
			 if(parser.getName() != null && parser.getName().equalsIgnoreCase( "DKL" ) )
			 {
				retval = true;

				List items = (List)AttributeParser.parseList(parser,"DKL","DK",this);
				if( items != null )
				{
					logger.developer(" ###### Adding AcDefinedKey list: "+items.size());
					this.addAll(items);
					
					// Default key numbers of 0 to the item index in list...
					int index = 0;
					Iterator<AcDefinedKey> iterator = this.iterator();
					while (iterator.hasNext()) {
						AcDefinedKey dk = iterator.next();
						if (dk.keyNumber == 0) {
							dk.keyNumber = index;
							Logger.getInstance().developer(" ###### AdDefinedKey KeyNumber is 0: "+dk.keyName);
						}
						++index;
					}
				}
			 }
			 
			 return retval;
		 }
	 }
}
