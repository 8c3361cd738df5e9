package com.skt.sh.ui.hybrid.command;

import com.skt.sh.ui.data.WebInterfaces;
import com.skt.sh.ui.hybrid.JsBridgeMethod;
import com.skt.sh.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoBridge {
    public static WebInterfaces.NotifyInterface notiListener = null;

   
    public DeviceInfoBridge(WebInterfaces.NotifyInterface notifyInterface) {
        notiListener = notifyInterface;
    }

    @JsBridgeMethod("getB2BDeviceInfo")
    public static String getB2BDeviceInfo() {
    	JSONObject info = new JSONObject();
    	try {
			info.put("authorization", UserSession.getUserToken());
			info.put("partnerId", UserSession.getPartnerId());
			info.put("homeId", UserSession.getB2bHomeId());
			info.put("floor", UserSession.getB2bfloor());
			info.put("locAgrYn", UserSession.getLocAgrYn() ? "Y":"N");
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return info.toString();
    }



}
