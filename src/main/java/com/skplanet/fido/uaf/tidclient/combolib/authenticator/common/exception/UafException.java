/*
 * A checked exception that carries a status code beside its message; TlvReader always gives it the
 * code of ERR_UNKNOWN.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.exception;

/**
 * A malformed or incomplete UAF TLV message. The code is an authenticator status code.
 */
public class UafException extends Exception {

	private final int code;

	public UafException(String message, int code) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
