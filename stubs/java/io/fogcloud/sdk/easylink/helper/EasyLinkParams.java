// Stand-in for io.fogcloud.sdk.easylink.helper.EasyLinkParams (MXCHIP EasyLink SDK): the Wi-Fi to
// give the device and how long to wait for it (runSecond, in milliseconds).
package io.fogcloud.sdk.easylink.helper;

public class EasyLinkParams {
    public String ssid;
    public String password;
    public int runSecond = 60000;
    public int sleeptime = 50;
}
