/*
 * Holds the key, type and code fields that every TCP message carries, plus the shared code,
 * version and type constants that the request and response subclasses use.
 */
package com.skt.sh.register.data;

import com.skt.sh.network.model.GsonHelper;

public class TCPBaseData {
    @GsonHelper.Exclude
    final public static String CODE_WIFI = "DP1000";
    @GsonHelper.Exclude
    final public static String CODE_DEVICE_INFO = "DP1100";
    @GsonHelper.Exclude
    final public static String CODE_TO_SERVER = "DP1200";

    @GsonHelper.Exclude
    public final static String VERSION = "v100";
    @GsonHelper.Exclude
    final protected static String TYPE_REQUEST = "REQ";
    @GsonHelper.Exclude
    final protected static String TYPE_RESPONSE = "RES";

    public String key;
    /**
     * Set only by subclass constructors, to TYPE_REQUEST for requests and TYPE_RESPONSE for
     * responses.
     */
    public String type;
    public String code;
}
