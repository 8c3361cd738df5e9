/*
 * Handshake for IF-NPS-511. toJSONRequest sends the guest device id, the service type and the
 * SDK's initialized flag. parse reads the session id, pairing id, STB MAC, ip, port and host id
 * into a fresh instance. Result and reason come from the reply's header through NPSError, and that
 * header is read only after the body, so a reply without a header throws only once the body fields
 * are filled.
 */
package com.evtavik.nps.android.sdk.model;

import android.text.TextUtils;

import com.evtavik.nps.android.sdk.NPS;
import com.evtavik.nps.android.sdk.net.INetwork;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqHello extends NPSError implements INetwork<ReqHello> {

	public String sessionID;
	public String pairingID;
	public String stbMacAddress;
	public String ip;
	/**
	 * optInt also converts a numeric string, so "8080" gives 8080.
	 */
	public int port;
	public String hostDeviceID;
	
	public GuestInfo guestInfo;
	
	public ReqHello() {
		guestInfo = new GuestInfo();
	}

	/**
	 * Fills a new instance, not this one. A missing header object throws for non-empty data.
	 * port is 0 when absent or not a number.
	 */
	@Override
	public ReqHello parse(String data, Map<String, List<String>> headers) throws Exception {
		ReqHello response = new ReqHello();
		
		response.parseHeader(headers);
		
		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonData = new JSONObject(data);
			JSONObject objectBody = jsonData.optJSONObject("body");
			// A missing body is treated as empty, so the string fields become "".
			if (objectBody == null) objectBody = new JSONObject();
			
			response.guestInfo.guestDeviceID = objectBody.optString("guest_deviceid");
			response.guestInfo.serviceType = objectBody.optString("service_type");
			
			response.sessionID = objectBody.optString("sessionid");
			response.pairingID = objectBody.optString("pairingid");
			// Stored as sent. Unlike HostDeviceInfo, it is neither trimmed nor upper-cased, so it
			// may differ in case from HostDeviceInfo.stbMacAddress for the same box.
			response.stbMacAddress = objectBody.optString("pairing_device_mac");
			response.ip = objectBody.optString("ip");
			response.port = objectBody.optInt("port");
			response.hostDeviceID = objectBody.optString("host_deviceid");
			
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
			if (!TextUtils.isEmpty(guestInfo.serviceType))		objBody.put("service_type", guestInfo.serviceType);
			// Always sent, using the value of NPS.instance().isInitialized() at the moment the
			// request is built.
			objBody.put("initial_flag", NPS.instance().isInitialized());
			jsonReq.put("body", objBody);
			jsonReq.put("header", super.toJSONRequest("IF-NPS-511"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonReq;
	}

	@Override
	public String toString() {
		StringBuilder hello = new StringBuilder();
		hello.append(" [ReqHello] ");
		hello.append(super.toString());
		hello.append(", sessionID=");
		hello.append(sessionID);
		hello.append(", pairingID=");
		hello.append(pairingID);
		hello.append(", stbMacAddress=");
		hello.append(stbMacAddress);
		hello.append(", hostDeviceID=");
		hello.append(hostDeviceID);
		hello.append(guestInfo.toString());
		return hello.toString();
	}
}
