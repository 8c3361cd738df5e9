/*
 * Holds the consent values given to NPSAgreementListener.onRequestAgreementCompleted. The fields
 * are private and no setter is shown, so this code only reads them through toString. That output
 * always starts with the update date and then lists each consent field only when it is non-empty.
 */
package com.evtavik.nps.android.sdk.model;

import android.text.TextUtils;

import java.util.Date;
import java.util.HashMap;

/**
 * @file NPSAgreement.java
 * @brief NPS 약관동의 information
 */
public class NPSAgreement {

	private String market = null;
	private String personal = null;

	private String push = null;
	private String purchase_list = null;
	private String unlimited_vod = null;

	/**
	 * Printed first by toString, and appears as "null" while unset.
	 */
	private Date update_date = null;

	public NPSAgreement() {
		new HashMap<String, String>();
	}

	@Override
	public String toString() {
		StringBuilder agreement = new StringBuilder();
		agreement.append("updateDate=");
		agreement.append(update_date);
		if (!TextUtils.isEmpty(market)) {
			agreement.append(", market=");
			agreement.append(market);
		}
		if (!TextUtils.isEmpty(personal)) {
			agreement.append(", personal=");
			agreement.append(personal);
		}
		if (!TextUtils.isEmpty(push)) {
			agreement.append(", push=");
			agreement.append(push);
		}
		if (!TextUtils.isEmpty(purchase_list)) {
			agreement.append(", purchaseList=");
			agreement.append(purchase_list);
		}
		if (!TextUtils.isEmpty(unlimited_vod)) {
			agreement.append(", unlimitedVod=");
			agreement.append(unlimited_vod);
		}
		return agreement.toString();
	}

}
