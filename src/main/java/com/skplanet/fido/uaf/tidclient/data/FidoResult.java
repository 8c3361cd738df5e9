/*
 * Holds a status code, a location and a transaction ID in a mutable bean, and hands its text form
 * to RpUtils.getClassMethod.
 */
package com.skplanet.fido.uaf.tidclient.data;

import com.skplanet.fido.uaf.tidclient.util.RpUtils;

public class FidoResult {
	private int statusCode;
	private String location;
	private String transactionId;
	
	public String getLocation() {
		return location;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	
	public String toString(){
		return RpUtils.getClassMethod(this);
	}
}
