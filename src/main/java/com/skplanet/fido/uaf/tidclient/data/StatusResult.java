/*
 * Read-only pair of a numeric status code and its description, with a two-line text form.
 */
package com.skplanet.fido.uaf.tidclient.data;

/**
 * A result code with its description.
 */
public class StatusResult {
	private int statusCode;
	private String errorDescription;

	public StatusResult(int statusCode, String errorDescription) {
		this.statusCode = statusCode;
		this.errorDescription = errorDescription;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	@Override
	public String toString() {
		// Example: code 0 and "OK" give "Status Code : 0" on one line and "Error Description : OK"
		// on the next.
		return "Status Code : " + statusCode + "\nError Description : " + errorDescription;
	}
}
