/*
 * Holds the request paths, parameter names and header names used for network calls, and builds the
 * member-registration URL on the partner auth server whose host follows the active smart-home API
 * server.
 */
package com.skt.sh.util;

import com.skt.sh.network.model.ServerEnvironmentKt;

public class ApiConstants {
    public static final String SKMAGIC_REQ_URL_DEVICE_MAIN = "/skt/hdeviceAuth";
    public static String SKMAGIC_REQ_PARAM_DEVICE_MAIN = "hdeviceToken";

    public static String SKMAGIC_REQ_PARAM_ACCESS_TOKEN = "authorizationtoken";

    public static final String SKMAGIC_HEADER_CONTENT_TYPE = "Content-Type";
    public static final String SKMAGIC_HEADER_AUTHORIZATION = "X-Authorization";

    public static final int SKMAGIC_REQ_DEVICE_MAIN = 0;

    public static final String APTI_SERVER_URI_DEV = "https://test.partner-auth.example";
    public static final String APTI_SERVER_URI_PRO = "https://partner-auth.example";

    public static final String APTI_AUTH_MEMREG = "/auth/memreg/";
    public static final int TYPE_APTI_AUTH_MEMREG   = 0;

    public static final String PARAM = "?PARAM=";

    public static String getAptiUrl(int type) {
        StringBuilder str = new StringBuilder();
        String aptiServerUri = (ServerEnvironmentKt.getSmartHomeApiServer().equals("https://mobile.home-service.example:9002"))? APTI_SERVER_URI_PRO : APTI_SERVER_URI_DEV;
        str.append(aptiServerUri);
        switch (type) {
            case TYPE_APTI_AUTH_MEMREG: str.append(APTI_AUTH_MEMREG);
                break;
            default: break;
        }
        str.append(PARAM);

        return str.toString();
    }


}
