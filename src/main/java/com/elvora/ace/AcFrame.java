/*
 * Reads frame descriptions from an FM element: bank code, system code, event index, a repeat flag
 * and a list of target numbers. AcFrameList finds the enclosing FML element and lets
 * AttributeParser.parseList build one AcFrame per FM child through its create factory method.
 */
package com.elvora.ace;

import com.elvora.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AcFrame implements Loadable
{
	public ArrayList< Integer > targets;
	public int bankCode;
	public int systemCode;
	public int eventIndex;
	public boolean repeat;
	
	public AcFrame()
	{
		targets = new ArrayList< Integer >();
		bankCode = 0;
		systemCode = 0;
		eventIndex = 0;
		repeat = false;
	}
	
	
	/**
	 * Returns true only if an FM element is found and its attributes parse; on a parser or IO
	 * error the exception is printed and false is returned, keeping the fields read so far.
	 */
	@Override
	public boolean load(XmlPullParser parser) {
		Logger.getInstance().developer(" ------ loading AcFrame...");
		boolean ret = false;
		
		AttributeParser.seekElement(parser, "FM");
		if( parser.getName().equalsIgnoreCase("FM") )
		{
			try 
			{
				bankCode = AttributeParser.parseIntAttribute(parser, "BC");
				systemCode = AttributeParser.parseIntAttribute(parser, "SY");
				eventIndex =  AttributeParser.parseIntAttribute(parser, "EI");
				
				repeat = AttributeParser.parseBooleanAttribute(parser, "RP");
						
				targets = (ArrayList<Integer>) AttributeParser.parseIntList( parser.getAttributeValue(null, "TG") );

				// Moves past the element's start tag so the list parser resumes at the next tag.
				parser.nextTag();
				
				ret = true;
			} 
			catch (XmlPullParserException e) 
			{
				e.printStackTrace();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}else
			Logger.getInstance().developer(" @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ loading AcFrame ERROR");
		
		return ret;
	}
	
	public static class AcFrameList extends ArrayList< AcFrame > implements AttributeParser.ItemFactory
	{
		public AcFrameList() {
			super();
		}

		@Override
		public Loadable create() {
			return new AcFrame();
		}

		/**
		 * Returns true whenever an FML element is found, even if parseList yields null and nothing
		 * is added.
		 */
		public boolean load(XmlPullParser parser) {
			boolean ret = false;
			
			AttributeParser.seekElement(parser, "FML");
			
			if( parser.getName().equalsIgnoreCase("FML") )
			{
				List list = AttributeParser.parseList(parser, "FML", "FM", this );
				if( list != null )
					this.addAll(list);
				
				ret = true;
			}
			
			return ret;
		}
	}
}
