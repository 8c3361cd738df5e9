/*
 * Holds the set-top box details kept about the host. It is built either from a snake_case JSON
 * object (parse, which also restores the saved copy) or from an mDNS record with different key
 * names (parseFromMDNS). savePreference stores the snake_case form produced by
 * toJSONRequestFromMDNS, so fromPreference can read it back through parse. equals and hashCode
 * depend only on the trimmed, upper-cased MAC, and isValid needs both that MAC and the host device
 * id.
 */
package com.evtavik.nps.android.sdk.model;

import android.text.TextUtils;

import com.evtavik.nps.android.sdk.net.INetwork;
import com.evtavik.nps.android.sdk.utils.PreferenceManager;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Representation of host information.
 *
 */
public class HostDeviceInfo implements NPSStbInfo, INetwork<HostDeviceInfo>, Cloneable {

	/**
	 * The MAC exactly as received. stbMacAddress is the trimmed, upper-cased copy used for
	 * equality; for example " 00:1a:2b " stays as it is here but is compared as "00:1A:2B".
	 */
	public String rawStbMacAddress;
	public String stbMacAddress;
	/**
	 * STB Encryption MAC addresses
	 */
	public String encryptMacAddress;
	public String hostDeviceId;
	public String stbSrcAgentVersion;
	/**
	 * STB UI Version
	 */
	public String stbUiVersion;
	public String restrictedAge;
	/**
	 * adult safety mode
	 * ex) "y|n"  - STB Adult safety mode Y + GiGA EROS adult safety mode N
	 */
	public String adultSafetyMode;
	public String pairingID;
	public String stbPatchVersion;
	/**
	 * Set only by parseFromMDNS from the "address" key. It is not written by
	 * toJSONRequestFromMDNS, so it is lost after a save and restore.
	 */
	public String stbAddress;
	
	public String getEncryptMacAddress() {
		return encryptMacAddress;
	}
	public String getMacAddress() {
		return stbMacAddress;
	}
	/**
	 * @brief STB UI Version Return
	 * @return
	 */
	public String getUiVersion() { return this.stbUiVersion; }
	/**
	 * @brief STB Patch Version Return
	 * @return
	 */
	public String getStbPatchVersion() { return this.stbPatchVersion; }
	/**
	 * @brief Host Device ID
	 * @return
	 */
	public String getHostDeviceID() { return this.hostDeviceId; }

	public void setEncryptMacAddress(String encryptMacAddress) {
		this.encryptMacAddress = encryptMacAddress;
	}
	/**
	 * @brief Restore from shared preferences.
	 * @param preferManager
	 * @return
	 */
	public static HostDeviceInfo fromPreference(PreferenceManager preferManager) {
		
		// When nothing is saved, an empty instance is returned and isValid is false. A stored
		// value that cannot be parsed is logged, and the caller again gets an instance with no
		// fields set.
		HostDeviceInfo hostDeviceInfo = new HostDeviceInfo();
		String info = preferManager.getString("pref_host_device_info");
		if (TextUtils.isEmpty(info)) {
			return hostDeviceInfo;
		} else {
			try {
				hostDeviceInfo = HostDeviceInfo.parse(info);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return hostDeviceInfo;
	}
	
	/**
	 * @brief Saved shared preferences.
	 * @param preferManager
	 */
	public void savePreference(PreferenceManager preferManager) {
		// Stores the JSON that parse reads, and the raw MAC under a separate key. pairingID,
		// stbAddress and encryptMacAddress are not part of that JSON, so fromPreference does not
		// restore them.
		preferManager.putString("pref_host_device_info", this.toJSONRequestFromMDNS().toString());		
		preferManager.putString("pref_mac_address", this.rawStbMacAddress);
	}
	
	/**
	 * True only when both the normalized MAC and the host device id are non-empty.
	 */
	public boolean isValid() {
		if (TextUtils.isEmpty(stbMacAddress) || TextUtils.isEmpty(hostDeviceId)) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public String toString() {
		StringBuilder hostDeviceInfo = new StringBuilder();
		hostDeviceInfo.append("stbMacAddress=");
		hostDeviceInfo.append(stbMacAddress);
		hostDeviceInfo.append(", hostDeviceId=");
		hostDeviceInfo.append(hostDeviceId);
		hostDeviceInfo.append(", stbSrcAgentVersion=");
		hostDeviceInfo.append(stbSrcAgentVersion);
		hostDeviceInfo.append(", stbPatchVersion=");
		hostDeviceInfo.append(stbPatchVersion);
		hostDeviceInfo.append(", stbUiVersion=");
		hostDeviceInfo.append(stbUiVersion);
		hostDeviceInfo.append(", restrictedAge=");
		hostDeviceInfo.append(restrictedAge);
		hostDeviceInfo.append(", adultSafetyMode=");
		hostDeviceInfo.append(adultSafetyMode);
		return hostDeviceInfo.toString();
	}



	/**
	 * Reads the snake_case layout. Null or empty data gives an instance whose fields are all null.
	 * Malformed JSON makes the JSONObject constructor throw before any field is set, so the error
	 * is logged and a blank instance is returned. optString returns "" for a missing key, so a
	 * missing MAC leaves both MAC fields as "".
	 */
	public static HostDeviceInfo parse(String data) throws Exception {
		
		HostDeviceInfo hostDeviceInfo = new HostDeviceInfo();

		try {
			if (!TextUtils.isEmpty(data)) {
				JSONObject jsonData = new JSONObject(data);

				String stbMacAddress = jsonData.optString("stb_mac_address");
				hostDeviceInfo.stbMacAddress = stbMacAddress !=null ? stbMacAddress.trim().toUpperCase() : "";
				hostDeviceInfo.rawStbMacAddress = stbMacAddress !=null ? stbMacAddress : "";
				hostDeviceInfo.hostDeviceId = jsonData.optString("host_deviceid");
				hostDeviceInfo.stbSrcAgentVersion = jsonData.optString("stb_src_agent_version");
				hostDeviceInfo.stbPatchVersion = jsonData.optString("stb_patch_version");
				hostDeviceInfo.stbUiVersion = jsonData.optString("stb_ui_version");
				hostDeviceInfo.restrictedAge = jsonData.optString("restricted_age"); 
				hostDeviceInfo.adultSafetyMode = jsonData.optString("adult_safety_mode"); 
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hostDeviceInfo;
	}
	
	/**
	 * Maps the mDNS key names (stbid, rcu_agent_ver, stb_patch_ver, ui_app_ver, address) onto the
	 * same fields and trims each value. The MAC is normalized the same way as in parse, so an
	 * instance built here compares equal to a restored one for the same box.
	 */
	public static HostDeviceInfo parseFromMDNS(String data) {
		HostDeviceInfo hostDeviceInfo = new HostDeviceInfo();
		try {
			JSONObject jsonData = new JSONObject(data);

			//From MDNS
			String hostDeviceId = jsonData.optString("stbid");
			hostDeviceInfo.hostDeviceId = hostDeviceId !=null ? hostDeviceId.trim() : "";
			String stbSrcAgentVersion = jsonData.optString("rcu_agent_ver");
			hostDeviceInfo.stbSrcAgentVersion = stbSrcAgentVersion !=null ? stbSrcAgentVersion.trim() : "";
			String stbPatchVersion = jsonData.optString("stb_patch_ver");
			hostDeviceInfo.stbPatchVersion = stbPatchVersion !=null ? stbPatchVersion.trim() : "";
			String stbUiVersion = jsonData.optString("ui_app_ver");
			hostDeviceInfo.stbUiVersion = stbUiVersion !=null ? stbUiVersion.trim() : "";
			String restrictedAge = jsonData.optString("restricted_age");
			hostDeviceInfo.restrictedAge = restrictedAge !=null ? restrictedAge.trim() : "";
			// Joins the two flags as adult|eros. For example, adult "Y" and eros "N" give "Y|N". A
			// missing flag leaves its side empty, as in "|N".
			hostDeviceInfo.adultSafetyMode = jsonData.optString("adult")+"|"+jsonData.optString("eros") ;

			String stbMacView = jsonData.optString("stb_mac_view");
			stbMacView = stbMacView !=null ? stbMacView.trim() : "";

			String stbMacAddress = jsonData.optString("stb_mac_address");
			hostDeviceInfo.stbMacAddress = stbMacAddress !=null ? stbMacAddress.trim().toUpperCase() : "";
			hostDeviceInfo.rawStbMacAddress = stbMacAddress !=null ? stbMacAddress : "";
			String stbAddress = jsonData.optString("address");
			hostDeviceInfo.stbAddress = stbAddress !=null ? stbAddress.trim() : "";
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hostDeviceInfo;
	}
	
	/**
	 * Writes exactly the keys that parse reads back. JSONObject.put with a null value removes the
	 * key, so a null field is left out, and parse later reads it as "".
	 */
	public JSONObject toJSONRequestFromMDNS() {
		JSONObject jsonReq = new JSONObject();
		try {
			jsonReq.put("stb_mac_address", stbMacAddress);
			jsonReq.put("host_deviceid", hostDeviceId);
			jsonReq.put("stb_src_agent_version", stbSrcAgentVersion);
			jsonReq.put("stb_patch_version", stbPatchVersion);
			jsonReq.put("stb_ui_version", stbUiVersion);
			jsonReq.put("restricted_age", restrictedAge);
			jsonReq.put("adult_safety_mode", adultSafetyMode);
		} catch (Exception e) {e.printStackTrace();}
		return jsonReq;
	}

	@Override
	public HostDeviceInfo parse(String data,
			Map<String, List<String>> headers) throws Exception {
		return null;
	}

	/**
	 * A field-by-field copy from Object.clone. Every field is a String, so the copy shares no
	 * mutable state with the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	/**
	 * Compares the normalized MAC only. Two instances whose MAC is null are equal, which matches
	 * hashCode returning 0 for a null MAC.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof HostDeviceInfo)
			return TextUtils.equals(this.getMacAddress(), ((HostDeviceInfo) o).getMacAddress());
		else
			return false;
	}

	@Override
	public int hashCode() {
		return stbMacAddress != null ? stbMacAddress.hashCode() : 0;
	}
}
