/*
 * Each constant pairs the number written into authenticator status responses with a short English
 * description. AuthenticatorManager sends getCode() in its responses, and the passcode view and
 * transaction dialog pass the codes of USER_LOCKOUT and USER_CANCELLED to IMainView.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

/**
 * Authenticator command status codes (UAF_CMD_STATUS_*). USER_FORCE_CANCEL is this library's own:
 * the user closed the verification screen.
 */
public enum AuthenticatorStatus {
	OK(0x00, "Success"),
	ERR_UNKNOWN(0x01, "Unknown error"),
	ACCESS_DENIED(0x02, "Access denied"),
	USER_NOT_ENROLLED(0x03, "User is not enrolled with the authenticator"),
	CANNOT_RENDER_TRANSACTION_CONTENT(0x04, "Transaction content cannot be rendered"),
	USER_CANCELLED(0x05, "User cancelled"),
	CMD_NOT_SUPPORTED(0x06, "Command not supported"),
	ATTESTATION_NOT_SUPPORTED(0x07, "Attestation type not supported"),
	PARAMS_INVALID(0x08, "Invalid parameters"),
	KEY_DISAPPEARED_PERMANENTLY(0x09, "The key has disappeared permanently"),
	USER_LOCKOUT(0x10, "User verification is locked out"),
	USER_FORCE_CANCEL(0x105, "User closed the verification screen");

	/**
	 * The number that goes into responses; no two constants share it.
	 */
	private final int code;
	private final String message;

	AuthenticatorStatus(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
