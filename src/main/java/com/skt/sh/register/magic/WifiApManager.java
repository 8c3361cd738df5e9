/*
 * Listens for Wi-Fi state, supplicant state and connectivity broadcasts, and passes two outcomes
 * to a registered listener: a connected update with the current SSID, and an authentication error.
 * readWifiStatus registers one receiver and stopWifiStatus unregisters it. The null check on
 * mReceiver makes repeated calls to either method do nothing. The network state from the last
 * Wi-Fi state change is kept in networkInfo, so a later connectivity change is reported only if
 * that state was CONNECTED.
 */
package com.skt.sh.register.magic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiApManager {

	private Context mContext;
	private BroadcastReceiver mReceiver;
	private IntentFilter mFilter;
	private WifiManager mWifiManager;
	private WifiApStateListener mActionListener;
	private NetworkInfo networkInfo;
	public WifiApManager(Context context) {
		mContext = context;
		mFilter = new IntentFilter();
		mFilter.addAction("android.net.wifi.STATE_CHANGE");
		mFilter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
		mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// The WifiManager is taken from the application context so the service lookup does not
		// hold on to the given context.
		mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}
	
	private void handleEvent(Intent intent){     
		String action = intent.getAction();
		
		switch( action ) {
		case "android.net.wifi.STATE_CHANGE":
		    // Remember the latest network state for the connectivity event
		    networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
		    break;
		case "android.net.conn.CONNECTIVITY_CHANGE":
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            String ssid = null;
            if( wifiInfo != null ) {
            	// Android returns the SSID wrapped in double quotes, so a network named Home
            	// arrives as "Home" and is passed on as Home.
            	ssid = wifiInfo.getSSID().replace("\"", "");
            }
            
            // A connectivity change that arrives before any Wi-Fi state change leaves networkInfo
            // null, so nothing is reported.
            if (networkInfo != null && NetworkInfo.State.CONNECTED == networkInfo.getState()) {
	            if( mActionListener != null ) {
	            	mActionListener.onUpdatedWifiState( action, ssid );
	            }
            }
		    break;
		case "android.net.wifi.supplicant.STATE_CHANGE":
		    // 1 = authentication error
		    if( intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1) == 1 ) {
		    	if( mActionListener != null ) {
		    		mActionListener.onWifiConnectError( action );
		    	}
		    }
		    break;
		}
	}
	
	/**
	 * The listener can be replaced at any time, and null turns off both callbacks.
	 */
	public void setAPActionListener( WifiApStateListener listener ) {
		mActionListener = listener;
	}
	
	// Start WiFi event
	public void readWifiStatus() {
		if( mReceiver == null ) {
			mReceiver =  new BroadcastReceiver() {
	            @Override
	            public void onReceive(Context context, Intent intent) {
	                handleEvent(intent);
	            }
	        };
			
			// Only the three actions added in the constructor reach handleEvent.
			mContext.registerReceiver( mReceiver, mFilter );
		}
	}
	
	// Stop WiFi event
	public void stopWifiStatus(){
		if( mReceiver == null ) {
			return;
		}
		
		mContext.unregisterReceiver( mReceiver );
		// Clearing the field lets a later readWifiStatus call register a new receiver.
		mReceiver = null;
	}
	
}
