/*
 * Builds the unpairing request for IF-NPS-515 and reads its reply into a fresh instance. The body
 * always carries service type, pairing id, pairing device id and device type. It adds the guest
 * device id only when it is set, and muser_num only for service type "O". parse copies the same
 * keys back from the reply body and then reads the reply header.
 */
package com.evtavik.nps.android.sdk.model;

import android.text.TextUtils;

import com.evtavik.nps.android.sdk.net.INetwork;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ends a pairing. pairingDeviceType "G" removes this guest (pairingDeviceID is the guest device
 * id), "H" removes a host device (pairingDeviceID is the host device id).
 */
public class ReqUnPairing extends NPSError implements INetwork<ReqUnPairing> {

	public String pairingID;
	public String pairingDeviceID;
	public String pairingDeviceType;

	public GuestInfo guestInfo;

	public ReqUnPairing() {
		guestInfo = new GuestInfo();
	}

	/**
	 * Fills a new instance, not this one. Empty data returns a blank instance.
	 */
	@Override
	public ReqUnPairing parse(String data, Map<String, List<String>> headers) throws Exception {
		ReqUnPairing response = new ReqUnPairing();

		response.parseHeader(headers);

		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonData = new JSONObject(data);
			JSONObject objectBody = jsonData.optJSONObject("body");
			// A missing body is replaced by an empty object, which leaves every field as an empty
			// string.
			if (objectBody == null) objectBody = new JSONObject();

			response.guestInfo.guestDeviceID = objectBody.optString("guest_deviceid");
			response.guestInfo.serviceType = objectBody.optString("service_type");
			response.pairingID = objectBody.optString("pairingid");
			response.pairingDeviceID = objectBody.optString("pairing_deviceid");
			response.pairingDeviceType = objectBody.optString("pairing_devicetype");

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
			// Put even when null. org.json treats put with a null value as removing the key, so a
			// null type is simply absent.
			objBody.put("service_type", guestInfo.serviceType);
			// The constant comes first, so a null service type just skips muser_num.
			if ("O".equals(guestInfo.serviceType)) {
				objBody.put("muser_num", guestInfo.userNum);
			}
			objBody.put("pairingid", pairingID);
			objBody.put("pairing_deviceid", pairingDeviceID);
			objBody.put("pairing_devicetype", pairingDeviceType);
			jsonReq.put("body", objBody);
			jsonReq.put("header", super.toJSONRequest("IF-NPS-515"));
		} catch (JSONException e) {
			// Only logged; the partly built object is still returned.
			e.printStackTrace();
		}
		return jsonReq;
	}

	@Override
	public String toString() {
		StringBuilder unPairing = new StringBuilder();
		unPairing.append(" [ReqUnPairing] ");
		unPairing.append(super.toString());
		unPairing.append(", pairingID=");
		unPairing.append(pairingID);
		unPairing.append(", pairingDeviceID=");
		unPairing.append(pairingDeviceID);
		unPairing.append(", pairingDeviceType=");
		unPairing.append(pairingDeviceType);
		// guestInfo follows pairingDeviceType directly, with no separator added here.
		unPairing.append(guestInfo.toString());
		return unPairing.toString();
	}
}
