/*
 * Stores request header fields by name in a map. Setting a field again replaces its earlier value.
 */
package com.skt.sh.register.magic.http;

import java.util.HashMap;

public class SBHttpHeader {
	private HashMap<String, String> mHeader = new HashMap<String, String>();

	public String getHeader(String strField)
	{		
		if (mHeader != null) return mHeader.get(strField);
		
		return null;
	}
	
	public int getHeaderSize()
	{
		int dwSize = 0;
		
		if (mHeader != null) return mHeader.size();
		
		return dwSize;
	}
	
	/**
	 * Returns the live map, so changes made by the caller affect this header.
	 */
	public HashMap<String, String> getObject()
	{
		if (mHeader != null) return mHeader;
		
		return null;
	}
	
	public void setHeader(String strField, String strValue)
	{
		if (mHeader != null) mHeader.put(strField, strValue);
	}
}
