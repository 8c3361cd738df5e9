/*
 * Wraps the system connectivity service to tell whether a connected active network exists, and
 * offers static helpers that format the Wi-Fi IPv4 address and map numeric server result codes to
 * NPSEvent.ErrorCode values. When the constructor got no service, isNetworkAvailable fetches it
 * later from the SDK's context.
 */
package com.evtavik.nps.android.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.evtavik.nps.android.sdk.NPS;
import com.evtavik.nps.android.sdk.model.NPSEvent;

import java.net.InetAddress;

public class NetUtils {

    private ConnectivityManager mCM;

    public NetUtils(Context context) {
        mCM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static String getDeviceIpAddress(WifiManager wifiManager) {
        String result = null;
        try {
            result = InetAddress.getByName("10.0.0.2").toString();

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            return ((ipAddress >> 0) & 0xFF) + "."
                    + ((ipAddress >> 8) & 0xFF) + "."
                    + ((ipAddress >> 16) & 0xFF) + "."
                    + ((ipAddress >> 24) & 0xFF);

        } catch (Exception e) {
            LLog.w("NPS-NetUtils", String.format("getDeviceIpAddress Error: %s", e.getMessage()));
        }
        return result;
    }

    /**
     * 0 and 1000 both mean OK, 1019 and 1029 share one error, and any unlisted code, such as 404
     * or a negative value, becomes SERVER_ERROR.
     */
    public static NPSEvent.ErrorCode toErrorCode(int error) {
        switch (error) {
            case 0:
            case 1000:
                return NPSEvent.ErrorCode.OK;

            case 1004:
                return NPSEvent.ErrorCode.NOT_PAIRED_ERROR;

            case 1005:
                return NPSEvent.ErrorCode.AUTHCODE_TIMEOUT_ERROR;

            case 1027:
                return NPSEvent.ErrorCode.HOST_DEVICE_NOT_CONNECTED_ERROR;

            case 1028:
                return NPSEvent.ErrorCode.MAX_PAIRED_DEVICE_ERROR;

            case 1029:
                return NPSEvent.ErrorCode.EXIST_PAIRED_DEVICE_ERROR;

            case 1019:
                return NPSEvent.ErrorCode.EXIST_PAIRED_DEVICE_ERROR;

            case 1008:
            case 1009:
                return NPSEvent.ErrorCode.ENCRYPTION_ERROR;

            case 1010:
                return NPSEvent.ErrorCode.SEND_MESSAGE_ERROR;

            case 1011:
                return NPSEvent.ErrorCode.INVALID_AUTHCODE_ERROR;

            case 1012:
                return NPSEvent.ErrorCode.PAIRING_CONFIRM_TIMEOUT_ERROR;

            case 1013:
            case 5000:
                return NPSEvent.ErrorCode.INTERNAL_ERROR;

            case 5001:
                return NPSEvent.ErrorCode.NETWORK_ERROR;
        }
        return NPSEvent.ErrorCode.SERVER_ERROR;
    }

    public boolean isNetworkAvailable(){

        // With no service from the constructor, the SDK context is tried, and without a context
        // the device counts as offline.
        if(mCM == null){
            Context context = NPS.instance().getContext();
            if(context == null) return false;

            mCM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        NetworkInfo activeNetwork = null;
        if(mCM != null) {
            activeNetwork = mCM.getActiveNetworkInfo();
            // A network that is present but not connected still counts as unavailable.
            if (activeNetwork != null && activeNetwork.isConnected()) {
                return true;
            }
        }

        return false;
    }
}
