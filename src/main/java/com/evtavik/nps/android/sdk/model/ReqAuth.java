/*
 * Request and reply for the auth step, IF-NPS-512. toJSONRequest sends the guest's identity and
 * the auth code in a body, plus the shared header. parse reads the reply's pairing and host ids
 * from the body, and result and reason from the header. guestInfo is created in the constructor,
 * so both directions can write to it without a null check.
 */
package com.evtavik.nps.android.sdk.model;

import android.text.TextUtils;

import com.evtavik.nps.android.sdk.net.INetwork;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqAuth extends NPSError implements INetwork<ReqAuth> {

	public String pairingID;
	public String hostDeviceID;
	public String authCode;
	/**
	 * Created by the constructor and never replaced. parse writes guest_deviceid and service_type
	 * into the new instance's own guestInfo.
	 */
	public GuestInfo guestInfo;
	
	public ReqAuth() {
		guestInfo = new GuestInfo();
	}

	/**
	 * Fills a new instance, not this one. For non-empty data, a missing header object
	 * throws. Empty data returns a blank instance.
	 */
	@Override
	public ReqAuth parse(String data, Map<String, List<String>> headers) throws Exception {
		ReqAuth response = new ReqAuth();
		
		response.parseHeader(headers);
		
		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonData = new JSONObject(data);
			
			JSONObject objectBody = jsonData.optJSONObject("body");
			// A missing body is treated as empty, so every body field is read as "".
			if (objectBody == null) objectBody = new JSONObject();
			
			response.guestInfo.guestDeviceID = objectBody.optString("guest_deviceid");
			response.guestInfo.serviceType = objectBody.optString("service_type");
			response.hostDeviceID = objectBody.optString("host_deviceid");
			response.pairingID = objectBody.optString("pairingid");
			
			JSONObject objectHeader = jsonData.optJSONObject("header");
			response.parseHeaderObject(objectHeader);
		}

		return response;
	}

	public JSONObject toJSONRequest() {
		JSONObject jsonReq = new JSONObject();
		try {
			JSONObject objBody = new JSONObject();
			// The optional fields are sent only when non-empty. muser_num and userid follow the
			// JSONObject.put rule instead: they are left out only when null, as they are with the
			// no-arg GuestInfo.
			if (!TextUtils.isEmpty(guestInfo.guestDeviceID))	objBody.put("guest_deviceid", guestInfo.guestDeviceID);
			if (!TextUtils.isEmpty(guestInfo.serviceType))		objBody.put("service_type", guestInfo.serviceType);
			if (!TextUtils.isEmpty(guestInfo.userName))			objBody.put("user_name", guestInfo.userName);
			objBody.put("muser_num", guestInfo.userNum);
			objBody.put("userid", guestInfo.userId);
			if (!TextUtils.isEmpty(authCode))				objBody.put("authcode", authCode);
			jsonReq.put("body", objBody);
			jsonReq.put("header", super.toJSONRequest("IF-NPS-512"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonReq;
	}

	@Override
	public String toString() {
		StringBuilder auth = new StringBuilder();
		auth.append(" [ReqAuth] ");
		auth.append(super.toString());
		auth.append(", pairingID=");
		auth.append(pairingID);
		auth.append(", hostDeviceID=");
		auth.append(hostDeviceID);
		// guestInfo.toString starts each of its parts with ", ", so it joins this text without an
		// extra separator.
		auth.append(guestInfo.toString());
		return auth.toString();
	}
}
