/*
 * Holds mutable static settings for the gateway URL, UDP discovery and the appliance connection.
 * setServerUrl chooses the gateway URL from the smart-home API server that is currently
 * configured.
 */
package com.skt.sh.register.magic;

import com.skt.sh.network.model.ServerEnvironmentKt;

public class EnvironmentVariable {
    public static boolean SSL_WITH_PUBLIC_VERIFY = true;

    /**
     * Read once when the class loads. It is the empty string if the magic.server property is
     * unset, and setting the property later has no effect.
     */
    private static final String MAGIC_SERVER_URI_DEV = System.getProperty("magic.server", "");
    private static final String MAGIC_SERVER_URI_STAGE = "https://gateway-stage.example";
    private static final String MAGIC_SERVER_URI_PRO = "https://gateway.example";
    /**
     * Remains the production gateway until setServerUrl runs.
     */
    public static String SERVER_URL = MAGIC_SERVER_URI_PRO;

    public static boolean COOKIE_AUTO_REFRESH = true;

    public static int MAGIC_VALUE = -2094577646;

    //UDAP Discovery
    public static byte[] UDAP_SEARCH_DATA = new byte[]{0x74, 0x6f, 0x6e, 0x67, 0x79, 0x61, 0x6e, 0x67, 0x20, 0x6d, 0x61, 0x67, 0x69, 0x63, 0x2e, 0x2e};
    public static int UDAP_SEARCH_PORT = 30040;                       //UDAP Specs - Control Port
    /**
     * UDAPManager ends each discovery pass once no datagram arrives within this many milliseconds.
     */
    public static int UDAP_SEARCH_RECV_TIMEOUT = 2000;    //Timeout(mil) for socket receive
    /**
     * The retry loop tests a post-incremented counter against this value, so 30 means exactly 30
     * passes unless the search ends early.
     */
    public static int UDAP_SEARCH_RETRY_COUNT = 30;        //UDAP discover retry max count
    /**
     * Passed to Thread.sleep between passes, so it is in milliseconds.
     */
    public static long UDAP_SEARCH_WAIT_INTERVAL = 5;     //UDAP discover retry interval(mil)

    //Connect Appliance
    public static int APPLIANCE_TCP_PORT = 46010;           //TCP Port for connect and exchange with an Appliance
    public static boolean IS_SUPPORT_TCP_ENCRYPTION = false;
    public static boolean IS_SUPPORT_INDOOR = true;
    public static boolean IS_SUPPORT_5GHZ_AP = true;

    public static void setServerUrl() {
        String url = ServerEnvironmentKt.getSmartHomeApiServer();
        // The production API maps to the production gateway and the staging API to staging. Any
        // other server gets the magic.server value read at class load.
        if (url.equals("https://mobile.homeapi.example:9002"))
            SERVER_URL = MAGIC_SERVER_URI_PRO;
        else if (url.equals("https://mobilestg.homeapi.example:9002"))
            SERVER_URL = MAGIC_SERVER_URI_STAGE;
        else
            SERVER_URL = MAGIC_SERVER_URI_DEV;
    }
}
