/*
 * Read-only holder for the server's registration verdict; it has no setters, so its fields are
 * filled reflectively, as Gson does.
 */
package com.skplanet.fido.uaf.tidclient.uafmessage.transport.protocol;

/**
 * A UAF server's answer to a registration response: its status code and description.
 */
public class ServerUAFRegResponse {

	private int statusCode;
	private String description;

	public int getStatusCode() {
		return statusCode;
	}

	public String getDescription() {
		return description;
	}
}
