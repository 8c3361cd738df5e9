/*
 * Exposes one web-callable method that gathers the stored token, partner, home, floor and
 * location-consent values into a JSON string.
 */
package com.skt.sh.ui.hybrid.command;

import com.skt.sh.ui.data.WebInterfaces;
import com.skt.sh.ui.hybrid.HybridMethod;
import com.skt.sh.util.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoBridge {
    public static WebInterfaces.NotifyInterface notiListener = null;

   
    /**
     * Replaces the static listener, so the most recently constructed instance's listener is the
     * one all callers share.
     */
    public DeviceInfoBridge(WebInterfaces.NotifyInterface notifyInterface) {
        notiListener = notifyInterface;
    }

    @HybridMethod("getB2BDeviceInfo")
    public static String getB2BDeviceInfo() {
    	JSONObject info = new JSONObject();
    	try {
			info.put("authorization", Preferences.getUserToken());
			info.put("partnerId", Preferences.getPartnerId());
			info.put("homeId", Preferences.getB2bHomeId());
			info.put("floor", Preferences.getB2bfloor());
			// Boolean consent is sent as the string "Y" or "N".
			info.put("locAgrYn", Preferences.getLocAgrYn() ? "Y":"N");
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return info.toString();
    }



}
