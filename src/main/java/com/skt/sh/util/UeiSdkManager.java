/*
 * Gathers static calls into an air-conditioner and TV infrared control SDK, plus the two HTTP
 * requests sent to its code server. The engine is started with an app id and a Base64 key, then
 * queried for enabled functions or for the IR pattern bytes of a key. TV codes are instead built
 * from Base64 data passed in by the caller. Server requests go to SERVER_URL, which a system
 * property can override, and carry either the encrypted user id or a remote-control code with its
 * device-type letter.
 */
package com.skt.sh.util;

import android.util.Base64;

import com.skt.sh.SmartHomeApplication;
import com.skt.sh.network.HttpRequestTask;
import com.skt.sh.network.model.uei.ReqCreateUser;
import com.skt.sh.network.model.uei.ReqGetPicks;
import com.skt.sh.register.magic.util.ByteUtil;
import com.elvora.ace.AcDescriptor;
import com.elvora.ace.AirConEngine;
import com.elvora.control.ACEService;
import com.elvora.control.AirConFunction;
import com.elvora.control.AirConSDKManager;
import com.elvora.control.AirConState;
import com.elvora.control.AirConWidgetStatus;
import com.elvora.control.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * UEI SDK 에서 제공하는 기능을 수행하기 위한 유틸리티 클래스.
 */
public class UeiSdkManager {
    private static final String TAG = UeiSdkManager.class.getSimpleName();

    public static final String PRODUCTION_URL = "https://www.ueiwsp.com/quicksetlite.svc";

    // IR 코드 Download Destination URL
    public static String SERVER_URL = System.getProperty("uei.server", PRODUCTION_URL);
    /**
     * Single-letter type codes match the first character of rc and code strings; getIrData
     * compares against DEVICE_TYPE_CODE_TV ignoring case.
     */
    public static String DEVICE_TYPE_CODE_TV = "T";
    public static String DEVICE_TYPE_CODE_AIRCONDITIONER = "Z";
    public static String DEVICE_TYPE_TV = "TV";
    public static String DEVICE_TYPE_AIRCONDITIONER = "Air Conditioner";
    public static String AIRCONDITIONER_POWER_FUNCTION_CODE = "4";

    public static int startEngine(String appId, String appKey) {
        int result = 0;
        // A null or empty key returns 1 without calling the engine; otherwise the result is
        // whatever ACEngineStart returns for the decoded key bytes.
        if (appKey != null && appKey.length() > 0) {
            byte[] key = Base64.decode(appKey, Base64.NO_WRAP);
            result = ACEService.ACEngineStart(key, appId, false);
        } else {
            result = 1;
        }

        return result;
    }

    public static String getEncryptedUserId() {
        return ACEService.ACEncryptUserId(Preferences.getUserId());
    }

    public static int closeSdk() {
        return AirConSDKManager.singleton().close();
    }

    public static void initSdk() {
        AirConSDKManager.initialize(SmartHomeApplication.getAppContext());
    }

    public static List<AirConFunction> filterEnabledFunctions(List<AirConFunction> functions, List<AirConWidgetStatus> statuses) {
        boolean fixed = false;
        boolean enabled = false;
        List<AirConFunction> list = new ArrayList<AirConFunction>();
        // If either list is null, the result is an empty list rather than an exception.
        if (functions != null && statuses != null) {
            for (AirConFunction function : functions) {
                // Ids of 100 and above are dropped before the fixed check, so even fixed functions
                // with such ids are excluded.
                if (function.Id >= 100) {
                    continue;
                }
                fixed = function.isFixed();
                if (fixed) {
                    // Marks the caller's object as enabled in place, so the input list is changed
                    // as well.
                    function.setEnabled(true);
                    list.add(function);
                    // Fixed functions are always included
                    continue;
                }
                // Only the first status with a matching Id decides, and a function with no
                // matching status is left out; for example, functions 4 (fixed), 7 and 120 with
                // one status {7, disabled} give [4].
                for (AirConWidgetStatus status : statuses) {
                    if (status.Id != function.Id) {
                        continue;
                    }

                    enabled = status.Enabled;
                    if (enabled) {
                        list.add(function);
                    }
                    break;
                }
            }
        }

        return list;
    }

    public static String stopEngine() {
        return ACEService.ACEngineStop();
    }

    /**
     * The running engine's current air-con states (the form stopEngine returns), or null when no
     * codeset is loaded.
     */
    public static String getStatus() {
        AcDescriptor ac = AirConEngine.getInstance().getCurrentDescriptor();
        return ac != null ? ac.getCurrentStates() : null;
    }

    public static void requestPicks(HttpRequestTask.OnNetworkResponseListener listener, String rc, String code) {
        ReqGetPicks request = new ReqGetPicks();
        request.ueiRc = rc;
        request.code = code;
        // code must be non-empty, since its first character becomes the device type, such as T for
        // TV.
        request.deviceType = request.code.substring(0, 1);
        request.request(listener, SERVER_URL);
    }

    public static byte[] getIrData(String rc, String irData, String keyCode, String applianceID) {
        // keyCode must be a decimal integer, or parseInt throws NumberFormatException to the
        // caller.
        int iKey = Integer.parseInt(keyCode);
        byte[] irArray = null;
        boolean isTV = rc.substring(0, 1).equalsIgnoreCase(DEVICE_TYPE_CODE_TV);
        // TV codes are rebuilt from the Base64 irData on each call; otherwise the key goes through
        // the running engine, and a non-zero result leaves the array null.
        if (isTV) {
            byte[] array = Base64.decode(irData, Base64.DEFAULT);
            Device tv = ACEService.getIrDevice(rc, DEVICE_TYPE_TV, applianceID, "", array);
            if (tv != null) {
                irArray = tv.getIRFunctionData(iKey);
            }

        } else if (ACEService.ACProcessKey(iKey) == 0) {
            irArray = ACEService.ACGetLastKeyPatternData();
        }

        AppLogger.d(TAG, "AirconSdkEngineStart getIrData : " + ByteUtil.byteArrayToHex(irArray));

        return irArray;
    }

    public static void createUser(HttpRequestTask.OnNetworkResponseListener listener) {
        ReqCreateUser request = new ReqCreateUser();
        request.userId = getEncryptedUserId();
        request.request(listener, SERVER_URL);
    }

    public static String getFunctionIds() {
        ArrayList<AirConState> airConState = new ArrayList<AirConState>();
        ArrayList<AirConFunction> airConFunction = new ArrayList<AirConFunction>();
        ArrayList<AirConWidgetStatus> airConWidgetStatus = new ArrayList<AirConWidgetStatus>();
        // ACGetKeys fills the three lists, and only a zero status produces any output.
        int status = ACEService.ACGetKeys(airConState, airConWidgetStatus, airConFunction);

        StringBuilder out = new StringBuilder();
        if (status == 0) {
            List<AirConFunction> functions = filterEnabledFunctions(airConFunction, airConWidgetStatus);
            for (AirConFunction function : functions) {
                out.append(function.Id);
                out.append(",");
            }
            // Removes the trailing comma, so ids 1, 4 and 7 give "1,4,7", and no enabled functions
            // give an empty string.
            if (out.length() > 0) {
                out.deleteCharAt(out.length() - 1);
            }
        }

        return out.toString();
    }
}
