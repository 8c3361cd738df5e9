/*
 * Wraps the Android WifiManager with static helpers: switching Wi-Fi on or off, turning DHCP
 * integers into addresses (own IP, gateway, broadcast), reading the connected access point's
 * BSSID, and checking whether a saved network was last joined under another app's uid. Each call
 * gets a fresh WifiManager through wifiManager, so nothing is kept between calls. Every DHCP
 * integer is unpacked with its lowest byte as the first address octet.
 */
package com.skt.sh.register.magic.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.skt.sh.util.AppLogger;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public class WifiUtil {

    private static final String TAG = WifiUtil.class.getSimpleName();

    /**
     * 콜론 구분자없이 12자리로 된 맥주소를 콜론 구분자를 추가하여 맥주소 스트링 만들어 반환한다
     * 예) ac123456ffee -> ac:12:34:56:ff:ee
     *
     * @param mac 콜론없는 맥주소
     *
     * @return 콜론있는 맥주소
     */
    public static String convertMAC(final String mac) {
        // Each insert position (i*3)+2 counts the colons already inserted, so "ac123456ffee" gets
        // colons at 2, 5, 8, 11 and 14. Input shorter than ten characters makes the last insert
        // throw StringIndexOutOfBoundsException.
        StringBuffer sbMac = new StringBuffer(mac);

        for (int i = 0; i < 5; i++) {
            sbMac.insert((i * 3) + 2, ":");
        }

        return sbMac.toString();
    }

    public static void enableWifi(Context context, final boolean enabled) {
        AppLogger.d(TAG, ">> enableWifi: " + enabled);

        // setWifiEnabled is called only when the state has to change. Because isWifiEnabled counts
        // ENABLING as on, a request to enable while the radio is still powering up is not sent
        // again.
        if (isWifiEnabled(context) != enabled) {
            wifiManager(context).setWifiEnabled(enabled);
        }
    }

    public static InetAddress getBroadcastAddress(Context context) throws IOException {
        // A host without the home network (the stand-in appliance of the tests) names the appliance's address here.
        String standIn = System.getProperty("sh.wifi.broadcast");
        if (standIn != null) {
            return InetAddress.getByName(standIn);
        }
        WifiManager wifi = wifiManager(context);
        DhcpInfo dhcp = wifi.getDhcpInfo();

        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        // Octet k comes from bits 8k to 8k+7, so the lowest byte of the int becomes the first
        // octet of the address.
        for (int k = 0; k < 4; k++) {
            quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
        }

        return InetAddress.getByAddress(quads);
    }

    public static InetAddress getGWAddress(Context context) throws IOException {
        WifiManager wifi = wifiManager(context);
        DhcpInfo dhcp = wifi.getDhcpInfo();

        // The gateway is unpacked in the same lowest-byte-first order. A zero gateway field
        // becomes 0.0.0.0.
        int gwIP = dhcp.gateway;

        byte[] quads = new byte[4];
        for (int k = 0; k < 4; k++) {
            quads[k] = (byte) ((gwIP >> k * 8) & 0xFF);
        }

        return InetAddress.getByAddress(quads);
    }

    /**
     * Get a configuration for a network.
     *
     * @param ssid the ssid of the network to obtain the configuration for
     * @return A configuration for a network, or null.
     */
    private static WifiConfiguration getNetworkConfiguration(Context context, String ssid) {
        // The requested name is wrapped in double quotes before comparing, so only a configuration
        // whose SSID string is stored in quoted form can match. The first match wins, and a null
        // list from getConfiguredNetworks gives null.
        List<WifiConfiguration> configuredNetworks = wifiManager(context).getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration configuredNetwork : configuredNetworks) {
                if (("\"" + ssid + "\"").equals(configuredNetwork.SSID)) {
                    return configuredNetwork;
                }
            }
        }

        return null;
    }

    public static String getWiFiIPAddress(Context context) {
        WifiManager wifi = wifiManager(context);

        int intAddress = wifi.getDhcpInfo().ipAddress;

        // toInetAddress passes a four-byte array, which getByAddress always accepts, so the result
        // is not null here. getHostAddress then gives dotted text such as 192.168.0.10.
        InetAddress inetAddress = toInetAddress(intAddress);
        return inetAddress.getHostAddress();
    }

    public static String getWifiMAC(Context context) {
        WifiManager manager = wifiManager(context);
        // A null BSSID becomes an empty string, so callers never receive null. The connection info
        // is fetched again for the returned value.
        if (null == manager.getConnectionInfo().getBSSID()) {
            return "";
        } else {
            return manager.getConnectionInfo().getBSSID();
        }
    }

    /**
     * On API 23 and later, reads the non-public lastConnectUid field by reflection and returns
     * true only when it is non-zero and differs from this app's uid. The method returns false
     * below API 23, when no saved network matches, or when a reflected field or the package lookup
     * fails. The creatorUid value is discarded, but if that field is missing, NoSuchFieldException
     * still ends the check with false.
     */
    @SuppressWarnings("JavaReflectionMemberAccess")
    public static boolean isWiFiAddedFromAnotherApp(Context context, String ssid) {
        Context appContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WifiConfiguration config = getNetworkConfiguration(appContext, ssid);
            if (config == null) {
                return false;
            }

            try {
                // 생성자 uid 조회 (값은 사용하지 않음)
                Field creatorUidField = WifiConfiguration.class.getDeclaredField("creatorUid");
                creatorUidField.setAccessible(true);
                ((Integer) creatorUidField.get(config)).intValue();

                // 마지막 접속 인증 uid 조회
                Field lastConnectUidField = WifiConfiguration.class.getDeclaredField("lastConnectUid");
                lastConnectUidField.setAccessible(true);
                int lastConnUid = (Integer) lastConnectUidField.get(config);

                // AppInfo.uid 조회는 PackageManager 로 조회한다
                try {
                    ApplicationInfo appInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);

                    // A zero uid never counts as another app.
                    if (appInfo != null && lastConnUid != 0 && lastConnUid != appInfo.uid) {
                        return true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifi = wifiManager(context);
        return wifi.isWifiEnabled() || wifi.getWifiState() == WifiManager.WIFI_STATE_ENABLING;
    }

    private static byte[] toIPByteArray(int intAddress) {
        // Each unsigned shift followed by a byte cast keeps only eight bits. For example,
        // 0x0A00A8C0 becomes {C0, A8, 00, 0A}, which is 192.168.0.10.
        byte[] ipByteArray = new byte[]{(byte) (intAddress), (byte) ((intAddress) >>> 8), (byte) ((intAddress) >>> 16), (byte) ((intAddress) >>> 24)};
        return ipByteArray;
    }

    private static InetAddress toInetAddress(int intAddress) {
        try {
            return InetAddress.getByAddress(toIPByteArray(intAddress));
        } catch (UnknownHostException e) {
            return null;
        }
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
