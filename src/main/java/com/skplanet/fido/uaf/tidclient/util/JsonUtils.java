/*
 * JSON lookups that return empty values instead of null or exceptions, so callers need no key
 * checks.
 */
package com.skplanet.fido.uaf.tidclient.util;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtils {

	private JsonUtils() {
	}

	/**
	 * The value as text, or "" when the key is missing or null.
	 */
	public static String getJsonString(JSONObject jsonObject, String key) {
		// isNull also catches a JSON null, which optString alone would return as the text "null".
		return jsonObject.isNull(key) ? "" : jsonObject.optString(key, "");
	}

	/**
	 * The array, or an empty one when the key is missing or holds no array.
	 */
	public static JSONArray getJsonArray(JSONObject jsonObject, String key) {
		JSONArray array = jsonObject.optJSONArray(key);
		return array == null ? new JSONArray() : array;
	}
}
