/*
 * Wraps a raw map as the store behind typed response views: values are read as strings by key,
 * written back by key, and the whole map can be turned into JSON with Gson. A null map is replaced
 * by an empty HashMap, so later reads and writes work on an empty map.
 */
package com.skplanet.fido.uaf.tidclient.data;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.Map;

public class BaseResponse {
	/**
	 * transient and the Expose settings keep these helper fields out of Gson serialization of the
	 * object itself.
	 */
	@Expose(deserialize = false, serialize = false)
	protected transient Gson gson = new Gson();
	@Expose(deserialize = false, serialize = false)
	protected transient Map serverResponse;
	
	public BaseResponse(Map map){
		if(map == null){
			serverResponse = new HashMap();
		}
		else{
			// The given map is kept by reference, so values written through set also appear in the
			// caller's map.
			serverResponse = map;
				
		}
	}
	
	public String get(String key){
		if(serverResponse != null && serverResponse.containsKey(key)){
			// Any stored value becomes text; a key present with a null value yields "null", not
			// null.
			return String.valueOf(serverResponse.get(key));
		}
		return null;
	}
	

	public Map getMap() {
		return serverResponse;
	}

	
	public void set(String key, Object value){
		if(serverResponse != null)
		serverResponse.put(key, value);
	}
	
	public String toJson() {
		return gson.toJson(serverResponse);
	}
	
	@Override
	public String toString() {
		return serverResponse.toString();
	}
}
