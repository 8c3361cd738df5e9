/*
 * Gathers device identifiers once per process into static fields: the Wi-Fi MAC address, the
 * system serial number, the Android ID and the telephony device id. init must run first, since it
 * stores the context the loaders need and initializes the shared Logger. Each identifier is read
 * in its own try block, so one failure does not stop the others.
 */
package com.elvora.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.elvora.util.Logger;

import java.lang.reflect.Method;

public class DeviceInfo {

	public enum BuildType {
    	Developer,
    	Unknown
	}
	
	private static String serialNumber  = "";
	private static String androidId = "";
	private static String macAddress = "";
	private static String deviceId = "";

	private static Context context = null;
	private static boolean initialized = false;
	
	private static String userId = null;

	static {
		BuildType buildType = BuildType.Unknown;
	}

	public static String getUserId() {
		return userId;
	}

	/**
	 * Skips the read when an address is already held or no context is set; when Wi-Fi is off the
	 * address stays as it was.
	 */
	private static void loadMacAddress() {
		if ( macAddress != null && macAddress.length() > 0 ) {
			return;
		}
		
		if ( context == null ) {
			return;
		}
		
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if ( wifiManager.isWifiEnabled() ) {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				macAddress = wifiInfo.getMacAddress();
				Logger.getInstance().debug( "MAC: " + macAddress );
			}
		}
		
		catch ( Exception ex ) {
			ex.printStackTrace();
			Logger.getInstance().logException(ex);
		}
		
	}
	
	
	
	public static void init( Context context1 ) {
		if ( !initialized ) {
			// The flag is set before any loading, so a later call does nothing even if some
			// identifiers failed to load.
			initialized = true;

			context = context1;
			Logger logger = Logger.init( context );
			
			loadMacAddress();
			
// This block loads the serial number of the unit.
			try {
				// SystemProperties is not part of the public SDK, so its static get method is
				// looked up and invoked by reflection.
				Class<?> clazz = Class.forName( "android.os.SystemProperties" );
				Method method = clazz.getMethod( "get", new Class[] { String.class } );
				serialNumber = (String) method.invoke( clazz, new Object[] { "ro.serialno" } );
				logger.developer( "Serial ID: " + serialNumber );
			} catch ( Exception ex ) {
				ex.printStackTrace();
				logger.info( "Error getting Serial ID..." );
				logger.logException( ex );
			}
// end serial number load.

// This block loads the android ID
			try {
				androidId = Settings.Secure.getString( context.getContentResolver(), Settings.Secure.ANDROID_ID );
				logger.developer( "Android ID: " + androidId );
			} catch ( Exception ex ) {
				ex.printStackTrace();
				logger.logException( ex );
			}
// end android ID load.			

// This block loads the telephony device id
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE ); 
				deviceId = tm.getDeviceId();
				
				logger.debug( "User Id: " + deviceId );
			} catch ( Exception ex ) {
				ex.printStackTrace();
				logger.logException( ex );
			}
// end Telephony device id block.
			
		}		
	}
	

	/**
	 * Sets the id only while none, or an empty one, is held; later calls are ignored.
	 */
	public static void setUserId( String uid ) {
		if ( getUserId() == null || getUserId().length() < 1 )
			userId = uid;
	}
	
	
}
