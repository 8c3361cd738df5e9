/*
 * Represents one protocol extension: an identifier, a data payload and a fail_if_unknown flag.
 * Only the data is transformed on the way in.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Extension {
	
	private String id;
	private String data;
	private boolean fail_if_unknown;
	
	public String getData() {
		return data;
	}
	
	public String getId() {
		return id;
	}
	
	public boolean isFail_if_unknown() {
		return fail_if_unknown;
	}
	
	// Stores the value Base64-encoded from its UTF-8 bytes
	public void setData(String data) {
		byte[] bytes = null;
		try {
			bytes = data.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Base64.DEFAULT pads and inserts line breaks, including a trailing newline, so getData
		// returns that text rather than the original string.
		this.data = Base64.encodeToString(bytes, Base64.DEFAULT);
	}
	
	public void setFail_if_unknown(boolean fail_if_unknown) {
		this.fail_if_unknown = fail_if_unknown;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
}
