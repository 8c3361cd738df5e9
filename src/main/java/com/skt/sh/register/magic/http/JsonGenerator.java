/*
 * Fields are collected with addBody, and getJsonData then wraps them under a "body" key and
 * renders the text. Each call builds a fresh envelope around the same body object, so fields added
 * later appear in the next call.
 */
package com.skt.sh.register.magic.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *  Builds the request body of a JsonCommand: {"body": {key: value, ...}}, the same envelope the
 *  gateway answers in (ResponseData has header and body).
 * </pre>
 */
public class JsonGenerator {

	private final JSONObject mBody = new JSONObject();

	/**
	 * Adds a body field. A null value is sent as JSON null, so the key is always present.
	 */
	public void addBody(String key, Object value) {
		try {
			mBody.put(key, value == null ? JSONObject.NULL : value);
		} catch (JSONException e) {
			// JSONObject.put rejects a non-finite number, and that checked exception is rethrown
			// unchecked here.
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * @return the request JSON text
	 */
	public String getJsonData() {
		JSONObject json = new JSONObject();
		try {
			json.put("body", mBody);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json.toString();
	}
}
