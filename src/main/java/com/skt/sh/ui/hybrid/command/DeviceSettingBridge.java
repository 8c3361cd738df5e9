/*
 * Holds the device data, mode number and index for the screen being edited in static fields, and
 * serves them to the web page through one bridge method. Native code fills these through the
 * singleton's setters before the page calls in. A getData request serializes the stored data. A
 * setData request parses the page's JSON and hands it, with the stored index, to the registered
 * listener.
 */
package com.skt.sh.ui.hybrid.command;

import com.google.gson.Gson;
import com.skt.sh.network.model.GsonHelper;
import com.skt.sh.network.model.v2.DeviceData;
import com.skt.sh.ui.data.WebInterfaces;
import com.skt.sh.ui.hybrid.HybridMethod;
import com.skt.sh.util.CommonUtils;

public class DeviceSettingBridge {

    public static DeviceSettingBridge mInstance = null;
    
    public static WebInterfaces.NotifyInterface notiListener = null;
    public static WebInterfaces.DeviceSetforWebInterface deviceSetForWebListener = null;
    public static String modeNo = "";
    public static DeviceData data = null;
    /**
     * Stays -1 until setIndex is called.
     */
    public static int  index = -1;


    public static DeviceSettingBridge getInstance() {
        if (mInstance == null) {
            mInstance = new DeviceSettingBridge();
        }
        return mInstance;
    }

    public void setNotifyInterface(WebInterfaces.NotifyInterface notifyInterface) {
        notiListener = notifyInterface;
    }
    
    public void setDeviceSetForWebListener(WebInterfaces.DeviceSetforWebInterface deviceSetForWebInterface) {
    	deviceSetForWebListener = deviceSetForWebInterface;
    }
    
    public void setModeNo(String modeno){
    	modeNo = modeno;
    }
    
    public void setIndex(int index){
    	this.index = index;
    }

    public void setDeviceData(DeviceData mData){
    	data =mData;
    }
    
    
	@HybridMethod("modeDeviceSettingValue")
    public static String modeDeviceSettingValue(Object object) {
    	String value =null;
    	String type = CommonUtils.getJsonKeyValue(object, "type");
    	if(type != null){
    		if(type.equalsIgnoreCase("getData")){
                Gson gson = GsonHelper.getGsonNotNull();
    			value  =gson.toJson(data);
    			// For mode MODE0001 the mode number is spliced in by replacing the final closing
    			// brace, e.g. {"a":1} becomes {"a":1,"modeNo":"MODE0001"}.
    			if(modeNo != null && modeNo.equals("MODE0001")){
        			value = value.substring(0,value.length()-1) + ",\"modeNo\":\"MODE0001\"}";
        		}
    			return value;
    		}else if(type.equalsIgnoreCase("setData")){
    			
    			value = CommonUtils.getJsonKeyValue(object, "settingValue");
                Gson gson = GsonHelper.getGsonNotNull();
    			DeviceData settingData = gson.fromJson(value, DeviceData.class);
    			// Without a registered listener the parsed settings are dropped; setData always
    			// returns null, as does an unknown or missing type.
    			if (deviceSetForWebListener != null) deviceSetForWebListener.onSet(index, settingData);
    		}
    	}
        return null;
    }



}
