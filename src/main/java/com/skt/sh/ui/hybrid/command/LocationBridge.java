/*
 * Lets the web page report a chosen location back to native code through one bridge method. Native
 * code registers listeners on the lazily created singleton. The listeners live in static fields,
 * so the most recently set one receives every call.
 */
package com.skt.sh.ui.hybrid.command;

import com.skt.sh.ui.data.WebInterfaces;
import com.skt.sh.ui.hybrid.HybridMethod;
import com.skt.sh.util.CommonUtils;

public class LocationBridge {

    public static LocationBridge mInstance = null;
    
    public static WebInterfaces.NotifyInterface notiListener = null;
    public static WebInterfaces.RegisterLocationForWebInterface setLocationForWebListener = null;


    public static LocationBridge getInstance() {
        if (mInstance == null) {
            mInstance = new LocationBridge();
        }
        return mInstance;
    }

    public void setNotifyInterface(WebInterfaces.NotifyInterface notifyInterface) {
        notiListener = notifyInterface;
    }
    
    public void setLocationForWebListener(WebInterfaces.RegisterLocationForWebInterface locationInterface) {
        setLocationForWebListener = locationInterface;
    }
    
    @HybridMethod("setSelectedLocation")
    public static void setSelectedLocation(Object object) {
    	String value = CommonUtils.getJsonKeyValue(object, "location");
        // The location value is passed on unchanged; with no listener set, the call is ignored.
        if (setLocationForWebListener != null) setLocationForWebListener.onSet(value);
    }
    
}
