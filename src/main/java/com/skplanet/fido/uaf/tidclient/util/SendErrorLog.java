/*
 * Collects an error's code, message and segment through chained setters, then writes them as one
 * error-level line under its own tag. Parts that were never set print as "null".
 */
package com.skplanet.fido.uaf.tidclient.util;

/**
 * An error report: code, message and segment (where it happened). The library has no report
 * address, so send writes the report to the error log.
 */
public class SendErrorLog {

	private static final String TAG = "TidFidoError";

	private String code;
	private String message;
	private String segment;

	public static SendErrorLog newInstance() {
		return new SendErrorLog();
	}

	public SendErrorLog setCode(String code) {
		this.code = code;
		return this;
	}

	public SendErrorLog setMessage(String message) {
		this.message = message;
		return this;
	}

	public SendErrorLog setSegment(String segment) {
		this.segment = segment;
		return this;
	}

	public void send() {
		// Example: segment "Reg", code "E1" and message "timeout" log "Reg code=E1 : timeout".
		RpLogutils.e(TAG, segment + " code=" + code + " : " + message);
	}
}
