/*
 * Read-only holder for a registration request's header and username; Gson sets the private fields,
 * so there are no setters.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

/**
 * A server's UAF registration request, as Gson reads it.
 */
public class RegistrationRequest {

	private OperationHeader header;
	private String username;

	public OperationHeader getHeader() {
		return header;
	}

	public String getUsername() {
		return username;
	}
}
