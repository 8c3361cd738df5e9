/*
 * Read-only holder for one transaction item; Gson fills both fields, and the getters return them
 * unchanged, with the content still encoded.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

/**
 * Content for the user to confirm: contentType is "text/plain" or "image/png", content the
 * base64url-encoded content.
 */
public class Transaction {

	private String contentType;
	private String content;

	public String getContentType() {
		return contentType;
	}

	public String getContent() {
		return content;
	}
}
