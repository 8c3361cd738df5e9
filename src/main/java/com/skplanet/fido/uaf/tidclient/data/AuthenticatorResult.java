/*
 * Wraps a server response map and exposes two typed lists, authenticators and device AMR records,
 * plus a duplication flag. Each getter builds a fresh typed list from the map's raw list of maps
 * on every call, and each setter turns typed entries back into their backing maps and stores them
 * under the same key, so a get after a set sees the new entries. The nested entry types are
 * themselves BaseResponse views that read values as strings by key, and their list-valued keys are
 * parsed back through Gson.
 */
package com.skplanet.fido.uaf.tidclient.data;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuthenticatorResult extends BaseResponse {
	private final String KEY_AUTHENTICATORS = "authenticators";
	private final String KEY_DEVICE_AMRS = "device_amrs";
	private final String KEY_ENABLE_FIDO_DUPLICATION = "enable_fido_duplication";
	public AuthenticatorResult(){
		super(null);
	}
	
	public AuthenticatorResult(Map map) {
		super(map);
	}
	
	public List<AuthenticatorInfo> getAuthenticators(){
		List<AuthenticatorInfo> authenticators  = new ArrayList<AuthenticatorInfo>();
		// get stringifies the value, so an empty list gives "[]" and passes the emptiness test;
		// the instanceof check is what guards the cast. A missing key or a non-list value yields
		// an empty result list.
		if( !TextUtils.isEmpty(get(KEY_AUTHENTICATORS)) &&
					serverResponse.get(KEY_AUTHENTICATORS) instanceof List ){
			List list = (List)serverResponse.get(KEY_AUTHENTICATORS);
			for(int i=0; i< list.size(); i++){
				// Each element must be a Map, or the cast throws ClassCastException; the entry
				// wraps that same map, so its setters write into this response.
				authenticators.add( new AuthenticatorInfo((Map)list.get(i)));
			}
		}
		return authenticators;
	}

	public List<AMRInfo> getDeviceAMRS(){
		List<AMRInfo> authenticators  = new ArrayList<AMRInfo>();
		if( !TextUtils.isEmpty(get(KEY_DEVICE_AMRS)) &&
				serverResponse.get(KEY_DEVICE_AMRS) instanceof List ){
			List list = (List)serverResponse.get(KEY_DEVICE_AMRS);
			for(int i=0; i< list.size(); i++){
				authenticators.add( new AMRInfo((Map)list.get(i)));
			}
		}
		return authenticators;
	}

	public boolean isEnableFidoDuplication() {
		String isSet = get(KEY_ENABLE_FIDO_DUPLICATION);
		// Case-insensitive: a stored Boolean true or the text "TRUE" both read as true, while an
		// absent key reads as false.
		boolean retVal = isSet != null && TextUtils.equals(isSet.toLowerCase(), "true");
		return retVal;
	}

	public void setAuthenticators(List<AuthenticatorInfo> authenticators){
		// A null list leaves the stored value untouched.
		if(serverResponse == null || authenticators == null ){
			return ;
		}
		List list = new ArrayList();
		for(int i = 0; i < authenticators.size(); i++){
			// Stores each entry's backing map rather than a copy, so later changes to an entry
			// show up in this response.
			list.add(authenticators.get(i).getMap());
		}
		serverResponse.put(KEY_AUTHENTICATORS, list);


	}

	public void setDeviceAMRS(List<AMRInfo> authenticators){
		if(serverResponse == null || authenticators == null ){
			return ;
		}
		List list = new ArrayList();
		for(int i = 0; i < authenticators.size(); i++){
			list.add(authenticators.get(i).getMap());
		}
		serverResponse.put(KEY_DEVICE_AMRS, list);
	}
	
	
	
	public static class AMRInfo extends BaseResponse{
		public AMRInfo(Map map){
			super(map);
		}
		
		public AMRInfo(){
			super(null);
		}
		public List<String> getAmrs() {
			// The value comes through get, which turns it into text with String.valueOf, and is
			// then parsed as a JSON string array; a missing key gives null text, for which Gson
			// returns null.
			Type type = new TypeToken<List<String>>(){}.getType();
			String json = get("amrs");
			
			return gson.fromJson(json, type);
		}
	
		public String getDeviceId() {
			return get("device_id");
		}
	
		public String getOs() {
			return get("os");
		}
	
		public String getProviderAppId() {
			return get("provider_app_id");
		}

		public String getSub() {
			return get("sub");
		}
		
		/**
		 * Stores the list object itself; getAmrs later turns it into text and parses it back.
		 */
		public void setAmrs(List<String> amrs){
			set("amrs", amrs);
		}
		
		public void setSub(String sub){
			set("sub", sub);
		}

		/**
		 * Uses the camelCase key "serverAMRS", unlike the snake_case keys read elsewhere in this
		 * entry.
		 */
		public void setServerAMRS(List<String> amrs){
			set("serverAMRS", amrs);
		}

		public List<String> getServerAMRS() {
			Type type = new TypeToken<List<String>>(){}.getType();
			String json = get("serverAMRS");

			return gson.fromJson(json, type);
		}
	}
	
	public static class AuthenticatorInfo extends BaseResponse{
		public boolean isAppInstalled() {
			// Exact, case-sensitive match on "true", unlike isEnableFidoDuplication; a Boolean
			// true stored by setAppInstalled stringifies to "true" and passes.
			String value = get("isAppInstalled");
			boolean retValue = TextUtils.equals(value, "true");
			return retValue;
		}

		public AuthenticatorInfo(Map map){
			super(map);
		}
		
		public AuthenticatorInfo(){
			super(null);
		}
		
		public String getContentProvider() {
			return get("content_provider");
		}
	
		public String getIcon() {
			return get("icon");
		}
	
		public String getAppId() {
			return get("app_id");
		}

		public String getSDKVersion() {
			return get("sdk_version");
		}

		public String getServiceName() {
			return get("service_name");
		}
	
		public String getUri() {
			return get("uri");
		}
	
		public String getUriType() {
			return get("uri_type");
		}
	
		public String getVersion() {
			return get("version");
		}
	
		public void setAppInstalled(boolean isInstalled) {
			// The boolean is stored boxed, so get later returns "true" or "false".
			this.set("isAppInstalled" , isInstalled);
		}

		public void setSDKVersion(String sdkVersion) {
			set("sdk_version", sdkVersion);
		}

		public String getApplicationType() {
			return get("application_type");
		}
	}
}
