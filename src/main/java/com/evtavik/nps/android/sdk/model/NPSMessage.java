/*
 * Holds four control-message fields as strings, each defaulting to "", so toString can skip the
 * empty ones.
 */
package com.evtavik.nps.android.sdk.model;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * @file NPSMessage.java
 * @brief NPS Message information
 */
public class NPSMessage {
	/**
	 * Package-private, so only code in this package fills these. A set ctrlType makes toString
	 * output start with ", ".
	 */
	String ctrlType = "";
	String ctrlValue = "";
	String rcStatusQuery = "";
	String count = "";

	public NPSMessage() {
		new HashMap<String, String>();
	}

	@Override
	public String toString() {
		StringBuilder message = new StringBuilder();
		if (!TextUtils.isEmpty(ctrlType)) {
			message.append(", ctrlType=");
			message.append(ctrlType);
		}
		if (!TextUtils.isEmpty(ctrlValue)) {
			message.append(", ctrlValue=");
			message.append(ctrlValue);
		}
		if (!TextUtils.isEmpty(rcStatusQuery)) {
			message.append(", rcStatusQuery=");
			message.append(rcStatusQuery);
		}
		if (!TextUtils.isEmpty(count)) {
			message.append(", count=");
			message.append(count);
		}
		return message.toString();
	}

}
