/*
 * Java binding for a native mDNS service-discovery client whose methods are implemented in a
 * library loaded when the class is first used.
 */
package com.ti2.mdns;

import com.evtavik.nps.android.sdk.MDNSHelper;

public class MDNSServiceClient {


    public MDNSServiceClient() {

    }

    // Native methods of the mDNS service proxy client
    public native boolean setDelegate(MDNSHelper.MDNSServiceClientDelegate theDelegate);
    public native void startClientSearching(String serviceName, String domain, int networkIndex);
    public native void stopSearching();
    public native void writeLogSetting(int level);
    public native void sendCompleteMessage(String serviceName, String jsonData);


    static {

        try {
            // If loading fails the error is only printed, so the class still loads and each native
            // method throws UnsatisfiedLinkError when called.
            System.loadLibrary("ti2-mdns-service-proxy-client");
        }
        catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

    }
}
