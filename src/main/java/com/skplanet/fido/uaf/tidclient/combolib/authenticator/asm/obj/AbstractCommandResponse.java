/*
 * Base of every decoded command response; subclasses add their own payload fields and share only
 * this status code.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj;

/**
 * An authenticator command response decoded from its TLV form. The status code is an
 * AuthenticatorStatus code; it reads 0 (OK) until set.
 */
public abstract class AbstractCommandResponse {

	private int statusCode;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
}
