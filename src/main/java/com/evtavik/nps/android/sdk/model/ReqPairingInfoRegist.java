/*
 * Builds the pairing registration request and reads its reply. toJSONRequest puts the guest fields
 * into body, and when a host device is set, also its id and info. It adds the shared header for
 * IF-NPS-514. parse builds a fresh object from the HTTP headers and from the reply's JSON body and
 * header. Fields set for sending sit beside fields filled from the answer.
 */
package com.evtavik.nps.android.sdk.model;

import android.text.TextUtils;

import com.evtavik.nps.android.sdk.net.INetwork;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the STB found by mDNS as this guest's host device. The server answers with the new
 * pairing id and the host device id.
 */
public class ReqPairingInfoRegist extends NPSError implements INetwork<ReqPairingInfoRegist> {

	public String pairingID;
	public String hostDeviceID;
	public HostDeviceInfo hostDeviceInfo;

	public GuestInfo guestInfo;

	public ReqPairingInfoRegist() {
		// After construction guestInfo is set, so toJSONRequest and toString read it without a
		// check.
		guestInfo = new GuestInfo();
	}

	/**
	 * Fills a new instance, not this one. Empty data returns a blank instance.
	 */
	@Override
	public ReqPairingInfoRegist parse(String data, Map<String, List<String>> headers) throws Exception {
		ReqPairingInfoRegist response = new ReqPairingInfoRegist();

		response.parseHeader(headers);

		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonData = new JSONObject(data);
			JSONObject objectBody = jsonData.optJSONObject("body");
			// A reply with no body object reads as empty. optString then gives an empty string for
			// every body field.
			if (objectBody == null) objectBody = new JSONObject();

			response.guestInfo.guestDeviceID = objectBody.optString("guest_deviceid");
			response.guestInfo.serviceType = objectBody.optString("service_type");
			response.hostDeviceID = objectBody.optString("host_deviceid");
			response.pairingID = objectBody.optString("pairingid");

			JSONObject objectHeader = jsonData.optJSONObject("header");
			// Read after the body. parseHeaderObject receives null when the reply has no header
			// object.
			response.parseHeaderObject(objectHeader);
		}

		return response;
	}

	public JSONObject toJSONRequest() {
		JSONObject jsonReq = new JSONObject();
		try {
			JSONObject objBody = new JSONObject();
			// Empty strings are left out, while muser_num and userid are always put whatever their
			// value.
			if (!TextUtils.isEmpty(guestInfo.guestDeviceID))	objBody.put("guest_deviceid", guestInfo.guestDeviceID);
			if (!TextUtils.isEmpty(guestInfo.serviceType))		objBody.put("service_type", guestInfo.serviceType);
			if (!TextUtils.isEmpty(guestInfo.userName))			objBody.put("user_name", guestInfo.userName);
			objBody.put("muser_num", guestInfo.userNum);
			objBody.put("userid", guestInfo.userId);
			if (hostDeviceInfo != null) {
				objBody.put("host_deviceid", hostDeviceInfo.hostDeviceId);
				// the same nested JSON string that reqHostDeviceInfo returns
				objBody.put("host_deviceinfo", hostDeviceInfo.toJSONRequestFromMDNS().toString());
			}
			jsonReq.put("body", objBody);
			jsonReq.put("header", super.toJSONRequest("IF-NPS-514"));
		} catch (JSONException e) {
			// A JSON failure is only logged. The caller gets whatever had been put before it,
			// possibly without a header.
			e.printStackTrace();
		}
		return jsonReq;
	}

	@Override
	public String toString() {
		StringBuilder regist = new StringBuilder();
		regist.append(" [ReqPairingInfoRegist] ");
		regist.append(super.toString());
		regist.append(", pairingID=");
		regist.append(pairingID);
		regist.append(", hostDeviceID=");
		regist.append(hostDeviceID);
		regist.append(guestInfo.toString());
		return regist.toString();
	}
}
