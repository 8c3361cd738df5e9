/*
 * Asks for the STB details tied to a pairing (IF-NPS-513) and parses the reply. The reply body
 * carries host_deviceinfo as nested JSON, which goes through HostDeviceInfo.parse; the body's own
 * host_deviceid then overrides the id found inside it. pairingID is only sent and is not read back
 * from the reply.
 */
package com.evtavik.nps.android.sdk.model;

import android.text.TextUtils;

import com.evtavik.nps.android.sdk.net.INetwork;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqHostDeviceInfo extends NPSError implements INetwork<ReqHostDeviceInfo> {

	public HostDeviceInfo hostDeviceInfo;
	public String pairingID;

	public GuestInfo guestInfo;

	public ReqHostDeviceInfo() {
		guestInfo = new GuestInfo();
	}

	@Override
	public ReqHostDeviceInfo parse(String data, Map<String, List<String>> headers) throws Exception {
		
		ReqHostDeviceInfo response = new ReqHostDeviceInfo();
		response.parseHeader(headers);

		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonData = new JSONObject(data);
			JSONObject objectBody = jsonData.optJSONObject("body");
			if (objectBody == null) objectBody = new JSONObject();
			
			response.guestInfo.guestDeviceID = objectBody.optString("guest_deviceid");
			response.guestInfo.serviceType = objectBody.optString("service_type");
			
			String hostDeviceID = objectBody.optString("host_deviceid");
			// optString returns a nested object as its JSON text, or "" when the key is missing.
			// In the second case parse returns a blank HostDeviceInfo, so for non-empty data this
			// field is never null.
			response.hostDeviceInfo = HostDeviceInfo.parse(objectBody.optString("host_deviceinfo"));
			// Assigned after parsing, so the body's host_deviceid wins over any id inside
			// host_deviceinfo. For empty data hostDeviceInfo stays null, and toString prints
			// "null".
			response.hostDeviceInfo.hostDeviceId = hostDeviceID;

			JSONObject objectHeader = jsonData.optJSONObject("header");
			response.parseHeaderObject(objectHeader);
		}
		return response;
	}

	public JSONObject toJSONRequest() {
		JSONObject jsonReq = new JSONObject();
		try {
			JSONObject objBody = new JSONObject();
			if (!TextUtils.isEmpty(guestInfo.guestDeviceID))	objBody.put("guest_deviceid", guestInfo.guestDeviceID);
			// service_type is sent even when empty, unlike guest_deviceid. muser_num is added only
			// for service type "O".
			objBody.put("service_type", guestInfo.serviceType);
			if ("O".equals(guestInfo.serviceType)) {
				objBody.put("muser_num", guestInfo.userNum);
			}
			// A null pairingID is left out of the body, following the JSONObject.put rule.
			objBody.put("pairingid", pairingID);
			jsonReq.put("body", objBody);
			jsonReq.put("header", super.toJSONRequest("IF-NPS-513"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonReq;
	}

	@Override
	public String toString() {
		StringBuilder hostDeviceInfo = new StringBuilder();
		hostDeviceInfo.append(" [ReqHostDeviceInfo] ");
		hostDeviceInfo.append(super.toString());
		hostDeviceInfo.append(", hostDeviceInfo=");
		hostDeviceInfo.append(this.hostDeviceInfo);
		hostDeviceInfo.append(guestInfo.toString());
		return hostDeviceInfo.toString();
	}
}
