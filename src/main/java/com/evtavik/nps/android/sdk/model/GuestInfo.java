/*
 * Holds the second device's identity and user fields that the request models copy into their JSON
 * bodies or fill from replies. toString prints only the non-empty optional fields, each prefixed
 * with ", ", so the text can be appended straight after another object's summary, as ReqAuth and
 * ReqHello do.
 */
package com.evtavik.nps.android.sdk.model;

import android.text.TextUtils;

import com.evtavik.nps.android.sdk.net.INetwork;

import java.util.List;
import java.util.Map;

public class GuestInfo implements INetwork<GuestInfo>{
	/**
	 * Second device's device id
	 */
	public String guestDeviceID;
	/**
	 * The second type of service
	 */
	public String serviceType;
	public String userName;
	/**
	 * The second user ID
	 */
	public String userId;
	/**
	 * 2nd user number
	 */
	public String userNum;
	public String sendDeviceID;

	public GuestInfo() {
		
	}

	/**
	 * Null userId and userNum become "". This keeps toString from printing null for them, and it
	 * makes ReqAuth.toJSONRequest, which puts both without a check, send the keys.
	 */
	public GuestInfo(String deviceID, String serviceType, String userName, String userId, String userNum) {
		this.guestDeviceID = deviceID;
		this.serviceType = serviceType;
		this.userName = userName;
		this.userId = null != userId ? userId : "";
		this.userNum = null != userNum ? userNum : "";
		this.sendDeviceID = "";
	}

	@Override
	public GuestInfo parse(String data, Map<String, List<String>> headers) throws Exception {
		return null;
	}

	/**
	 * userId and userNum are always appended, even when empty. With the no-arg constructor they
	 * are still null and print as "null".
	 */
	@Override
	public String toString() {
		StringBuilder guestInfo = new StringBuilder();
		if (!TextUtils.isEmpty(guestDeviceID)) {
			guestInfo.append(", guestDeviceID=");
			guestInfo.append(guestDeviceID);
		}
		if (!TextUtils.isEmpty(sendDeviceID)) {
			guestInfo.append(", sendDeviceID=");
			guestInfo.append(sendDeviceID);
		}
		if (!TextUtils.isEmpty(serviceType)) {
			guestInfo.append(", serviceType=");
			guestInfo.append(serviceType);
		}
		if (!TextUtils.isEmpty(userName)) {
			guestInfo.append(", userName=");
			guestInfo.append(userName);
		}
		guestInfo.append(", userId=");
		guestInfo.append(userId);
		guestInfo.append(", userNum=");
		guestInfo.append(userNum);
		return guestInfo.toString();
	}
}
