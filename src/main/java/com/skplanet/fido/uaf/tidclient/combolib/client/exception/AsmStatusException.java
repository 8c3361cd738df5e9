/*
 * Carries a non-OK ASM status code as an unchecked exception, with a flag telling whether the
 * client or the ASM produced that status.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.exception;

/**
 * An ASM answered with, or is treated as having answered with, a status other than OK.
 */
public class AsmStatusException extends RuntimeException {

	private final short statusCode;
	private final boolean fromClient;

	/**
	 * fromClient is true when the client itself found the response unusable, rather than the ASM
	 * reporting the status.
	 */
	public AsmStatusException(short statusCode, boolean fromClient) {
		// The message holds the code in decimal, for example "ASM status 3" for a user cancel.
		super("ASM status " + statusCode);
		this.statusCode = statusCode;
		this.fromClient = fromClient;
	}

	public short getStatusCode() {
		return statusCode;
	}

	public boolean isFromClient() {
		return fromClient;
	}
}
