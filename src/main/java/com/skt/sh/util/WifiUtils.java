package com.skt.sh.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.NotActiveException;
import java.util.List;

/**
 * WiFi 관련 유틸리티 모음.
 */
public class WifiUtils {

    /**
     * check if the key is a hex WEP key that can be used as is
     */
    public static boolean isValidWepKey(String key) {
        // A null key is never valid.
        if (key == null)
            return false;

        // Only lengths 10, 26 and 58 can pass. Any other length returns false even if every
        // character is hex, and so does an empty string.
        int len = key.length();
        // hex forms of WEP-40, WEP-104 and 256-bit WEP keys
        if (len == 10 || len == 26 || len == 58) {
            // matches() tests the whole string, so a single non-hex character rejects the key.
            return key.matches("[0-9A-Fa-f]*");
        } else {
            return false;
        }
    }

    /**
     * @param capabilities
     * @return true if the network uses no security.
     */
    public static boolean isOpenSecurity(String capabilities) {
        // This is a substring test on the scan capabilities text: anything that names neither
        // "WPA" nor "WEP" counts as open. A null argument throws NullPointerException.
        return !(capabilities.contains("WPA") || capabilities.contains("WEP"));
    }

    /**
     * Reconnect wifi network.
     * 
     * @param wifiManager
     * @param networkId
     */
    public static void reconnectNetwork(WifiManager wifiManager, int networkId) {

        // -1 means "no network id", and connectWifi passes it when the lookup finds nothing; in
        // that case nothing is touched.
        if (networkId != -1) {
            // Enable it so that android will connect to it
            wifiManager.disconnect();
            // Passing true also disables the other configured networks, so this one is the network
            // picked on reconnect.
            wifiManager.enableNetwork(networkId, true);
            wifiManager.reconnect();
        }
    }

    /**
     * Return the gateway IP of actively connected network
     * 
     * @param context the application context
     * @return the gateway IP, e.g "192.168.1.1"
     */
    public static String getGatewayAddress(Context context) throws NotActiveException,
            IllegalArgumentException {
        WifiManager manager = getWifiManager(context);
        // A host without a device's access point (the stand-in device of the tests) names its address here.
        String standIn = System.getProperty("sh.ap.gateway");
        if (standIn != null) {
            return standIn;
        }

        if (manager.isWifiEnabled()) {
            DhcpInfo dhcpInfo = manager.getDhcpInfo();
            AppLogger.e("TEST", "gateway : " + String.format("%X", dhcpInfo.gateway));
            // DhcpInfo holds the address as an int with the first octet in the lowest byte.
            return intToIp(dhcpInfo.gateway);
        } else {
            // Thrown whenever Wi-Fi is off, even if another network is carrying data.
            throw new NotActiveException("not available wifi");
        }
    }

    /**
     * 정수형 IP 주소를 문자열로 변환
     * 
     * @param ipAddress integer
     * @return string form of the IP address
     */
    public static String intToIp(int ipAddress) throws IllegalArgumentException {
        return String.format("%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff),
                             (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
    }

    /**
     * Returns whether the device is connected to the specified SSID
     * 
     * @param context the application context
     * @param ssid the SSID to check for equality in its name in connection info structure
     * @return true if connected SSID is equal to given SSID
     */
    public static boolean isConnectedToSsid(Context context, String ssid) {
        WifiManager wifiManager = getWifiManager(context);

        // ConnectionInfo struct is managed by Android WifiManager
        WifiInfo info = wifiManager.getConnectionInfo();
        // This stays null when there is no connection info, which makes the method return false.
        String connectedSsid = null;
        // getSSID에는 앞뒤에 " " 가 붙어서 나온다.
        if (info != null)
            connectedSsid = info.getSSID().replace("\"", "");

        // The comparison ignores case. A null or empty ssid never matches.
        return ((connectedSsid != null) && !TextUtils.isEmpty(ssid) && connectedSsid
                .equalsIgnoreCase(ssid));
    }

    /**
     * Connect to given network
     * 
     * @param context the application context
     * @param bssid the network to connect to
     */
    public static void connectWifi(Context context, String bssid, String ssid,
            String capabilities, String pwd) {
        AppLogger.d("TCPUtils", "connectWIFI " + bssid + " , ssid : " + ssid + " , capabilities : "
                + capabilities);
        WifiConfiguration conf = new WifiConfiguration();
        conf.BSSID = bssid;
        // A plain-text SSID must be wrapped in double quotes. The same quoted form is used below
        // to find the saved entry, so ssid must not be null.
        conf.SSID = "\"".concat(ssid).concat("\"");

        // When capabilities is null, nothing is configured, saved or connected.
        if (capabilities != null) {
            // WPA is checked before WEP, so a capabilities string that names both is set up as
            // WPA.
            if (capabilities.contains("WPA")) {
                // WPA network - for psk
                if (pwd != null)
                    if (pwd.matches("[0-9A-Fa-f]{64}"))
                        conf.preSharedKey = pwd;
                    else
                        conf.preSharedKey = "\"".concat(pwd).concat("\"");

                conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            } else if (capabilities.contains("WEP")) {
                // We have a WEP network
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);

                // A 10, 26 or 58 digit hex key is stored as is. Anything else is quoted as an
                // ASCII key, so pwd must not be null here.
                if (isValidWepKey(pwd)) {
                    conf.wepKeys[0] = pwd;
                } else {
                    conf.wepKeys[0] = "\"".concat(pwd).concat("\""); // 항상 "을 포함한다.
                }
                // Slot 0 is the only key filled, so it is also the transmit key.
                conf.wepTxKeyIndex = 0;
            } else {
                // Open network
                conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                // Open networks keep no authentication algorithm set.
                conf.allowedAuthAlgorithms.clear();
                conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            }

            WifiManager wifiManager = getWifiManager(context);
            // Add a network configuration to the list of networks.
            int networkId = wifiManager.addNetwork(conf);
            // Persist the existing configured networks list to the storage
            wifiManager.saveConfiguration();
            // Iterate through configured networks to find the added network
            final List<WifiConfiguration> wifiConfigurationList = wifiManager
                    .getConfiguredNetworks();
            // The id is found again by its quoted SSID. When several entries match, the last one
            // in the list wins.
            int newNetworkId = -1;
            if (wifiConfigurationList != null)
                for (WifiConfiguration i : wifiConfigurationList) {
                    // Both branches take any entry whose SSID equals the quoted SSID, so the BSSID
                    // and networkId test does not change the result.
                    if (i.BSSID == null && networkId <= 0) {
                        if (TextUtils.equals(i.SSID, conf.SSID)) {
                            newNetworkId = i.networkId;
                        }
                    } else if (TextUtils.equals(i.SSID, conf.SSID)) {
                        newNetworkId = i.networkId;
                    }
                }

            // Wi-Fi is toggled off and on when no entry was found. reconnectNetwork then does
            // nothing, because the id is still -1.
            if (newNetworkId < 0) {
                wifiManager.setWifiEnabled(false);
                wifiManager.setWifiEnabled(true);
            }

            reconnectNetwork(wifiManager, newNetworkId);
        }
    }

    /**
     * Remove WiFi network
     * 
     * @param context the application context
     * @param bssid the network to remove
     */
    public static void removeWifiNetwork(Context context, String bssid, String ssid) {

        WifiManager wifiManager = getWifiManager(context);
        final List<WifiConfiguration> wifiConfigurationList = wifiManager
                .getConfiguredNetworks();
        // 설정 목록이 없을수도 있다.
        if (wifiConfigurationList != null) {
            for (WifiConfiguration i : wifiConfigurationList) {
                // Entries with a BSSID must match both BSSID and SSID; entries without one match
                // on SSID alone. Quotes are stripped first, so ssid is passed unquoted.
                if (i.BSSID != null) {
                    if (TextUtils.equals(i.BSSID, bssid)
                            && TextUtils.equals(i.SSID.replace("\"", ""), ssid)) {
                        wifiManager.removeNetwork(i.networkId);
                        wifiManager.saveConfiguration();
                        // Only the first matching entry is removed.
                        break;
                    }
                } else {
                    if (TextUtils.equals(i.SSID.replace("\"", ""), ssid)) {
                        wifiManager.removeNetwork(i.networkId);
                        wifiManager.saveConfiguration();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the relative strength level of the network
     * 
     * @param wifiManager the WifiManager reference from main activity
     * @param level the RSSI level to check
     * @return a number between 1 and 5 as the level of strength
     */
    public static int getSignalStrength(WifiManager wifiManager, int level) {
        // With 5 levels, calculateSignalLevel returns 0 to 4, so the result is 1 to 5.
        return WifiManager.calculateSignalLevel(level, 5) + 1;
    }

    public static int bytesToInt(byte[] bytes) {
        int ret;
        // Big-endian: bytes[0] is the most significant, so {1, 2, 3, 4} gives 0x01020304. The
        // array needs at least 4 elements and any extra are ignored. The 0xFF masks stop negative
        // bytes from sign-extending.
        ret = ((bytes[0] & 0xFF) << 24) + ((bytes[1] & 0xFF) << 16) + ((bytes[2] & 0xFF) << 8)
                + ((bytes[3] & 0xFF) << 0);
        return ret;
    }

    /**
     * This is the inverse of bytesToInt, most significant byte first. The byte order is the
     * opposite of the one intToIp reads.
     */
    public static byte[] intToBytes(int value) {
        byte[] ret = new byte[4];
        ret[0] = (byte) ((value >>> 24) & 0xFF);
        ret[1] = (byte) ((value >>> 16) & 0xFF);
        ret[2] = (byte) ((value >>> 8) & 0xFF);
        ret[3] = (byte) ((value >>> 0) & 0xFF);
        return ret;
    }

    private static WifiManager getWifiManager(Context context) {
        // return the WifiManager
        Context appContext = context.getApplicationContext();
        return (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
    }
}
