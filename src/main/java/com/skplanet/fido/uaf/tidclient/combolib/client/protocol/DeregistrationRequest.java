/*
 * Holds only the operation header of a deregistration request; Gson fills the private field
 * directly.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

/**
 * A server's UAF deregistration request, as Gson reads it.
 */
public class DeregistrationRequest {

	private OperationHeader header;

	public OperationHeader getHeader() {
		return header;
	}
}
