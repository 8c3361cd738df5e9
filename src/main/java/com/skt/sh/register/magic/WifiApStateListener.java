/*
 * Callbacks for a connected Wi-Fi update with its SSID, and for a connection error.
 */
package com.skt.sh.register.magic;

public interface WifiApStateListener {
	
	public void onUpdatedWifiState( String state, String ssid );
	
	public void onWifiConnectError( String cmd );
	
}
