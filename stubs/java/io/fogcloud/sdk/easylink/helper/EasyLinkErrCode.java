// Stand-in for io.fogcloud.sdk.easylink.helper.EasyLinkErrCode (MXCHIP EasyLink SDK): the codes
// passed to EasyLinkCallBack.
package io.fogcloud.sdk.easylink.helper;

public class EasyLinkErrCode {
    public static final int START_CODE = 0;
    public static final int STOP_CODE = 4000;
    public static final int INVALID_CODE = 4001;
    public static final int BUSY_CODE = 4003;
    public static final int CLOSED_CODE = 4004;
    /** onSuccess with this code carries the JSON the device posted (its "ip", "mac", ...). */
    public static final int CALLBACK_CODE = 4005;
    public static final int EXCEPTION_CODE = 4006;
}
