/*
 * Base class of the request models. It holds the result code and reason read from a reply's header
 * object, and it builds the header object that every request sends. Subclasses call
 * parseHeaderObject after reading the body, and toJSONRequest(command) with their interface
 * number, so sender and receiver are chosen in one place.
 */
package com.evtavik.nps.android.sdk.model;

import com.evtavik.nps.android.sdk.NPS;
import com.evtavik.nps.android.sdk.utils.PreferenceManager;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @file NPSError.java
 * @brief NPS Error class
 */
public class NPSError {
	/**
	 * 처리 결과
	 */
	private int result;
	
	/**
	 * 에러 메세지
	 */
	private String reason;

	public NPSError() {
	}

	public NPSError(int result, String reason) {
		this.result = result;
		this.reason = reason;
	}

	public String getReason() {
		return this.reason;
	}

	public int getResult() {
		return this.result;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setResult(int result) {
		this.result = result;
	}

	@Override
	public String toString() {
		StringBuilder error = new StringBuilder();
		error.append("result=");
		error.append(result);
		error.append(", reason=");
		error.append(reason);
		return error.toString();
	}

	/**
	 * Each subclass's parse calls this with the response headers. Here it reads nothing, so result
	 * and reason come only from parseHeaderObject.
	 */
	protected void parseHeader(Map<String, List<String>> headers)
			throws NumberFormatException {

	}

	/**
	 * objectHeader must not be null; a reply without a "header" object reaches here as null and
	 * throws a NullPointerException. Missing keys give result 0 and reason "".
	 */
	public void parseHeaderObject(JSONObject objectHeader) throws Exception {
		result = objectHeader.optInt("result");
		reason = objectHeader.optString("reason");
	}

	/**
	 * Reads the sender name through NPS.instance().getPreferenceManager(), so building any request
	 * depends on that shared instance being available.
	 */
	public JSONObject toJSONRequest(String command) {
		PreferenceManager preferenceManager = NPS.instance().getPreferenceManager();
		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("ver", "5.0");
			jsonRequest.put("response_format", "json");
		    jsonRequest.put("if_no", command);
		    
		    // IF-NPS-521 goes from Mobile to STB. IF-NPS-534 to 536 are labelled as sent from STB
		    // to NPS and carry no sender_name. Any other command, such as IF-NPS-511, goes from
		    // Mobile to NPS.
		    switch (command) {
		    case "IF-NPS-521":
		    	jsonRequest.put("sender", "Mobile");
		    	jsonRequest.put("sender_name", preferenceManager.getString("pref_sender_name"));

		    	jsonRequest.put("receiver", "STB");
		        break;
		    case "IF-NPS-534":
		    case "IF-NPS-535":
		    case "IF-NPS-536":
		    	jsonRequest.put("sender", "STB");
		    	jsonRequest.put("receiver", "NPS");
		    	break;
		    default:
		    	jsonRequest.put("sender", "Mobile");
		    	jsonRequest.put("sender_name", preferenceManager.getString("pref_sender_name"));

		    	jsonRequest.put("receiver", "NPS");
		        break;
		    }
		} catch (Exception e) {e.printStackTrace();}
		
		return jsonRequest;
	}
}
