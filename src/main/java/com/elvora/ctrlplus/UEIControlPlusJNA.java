package com.elvora.ctrlplus;

import android.util.Log;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

/**
 * Binds the native methods of this class to the "qsp" library by direct mapping. Each method name
 * and parameter list must match an exported C function exactly.
 */
public class UEIControlPlusJNA 
{
	private interface NativeLibrary extends Library {

	}
	
	static {
		// Runs once, at class load, before any native method can be called. If the library cannot
		// be found, class initialisation fails and every later use of the class fails with it.
		Native.register(UEIControlPlusJNA.class, "qsp");
		
        Log.d("UEI.ACEService", "Loading JNA Libs...");
        NativeLibrary lib = Native.loadLibrary("qsp", NativeLibrary.class);
	}
	/**
	 * 
	 * @return error code as int.	
	 */
	public static native int QSP_zipir_cleanup();
	 /**
	   * Gets the complete list of keys of an encrypted zipIR key code and device class(souce) property 
	   *
	   * @param model  device model name
	   * @param codeset pointer to encrypted zipIR key code property file
	   * @param codeset_len - length of the the codeset buffer in bytes
	   * @param device_class  - Device class
	   * @param filter_for_applink  - set to true if all the buttons of the device to be applink filtered or set to false.
	   * @param codeSupport - indication from server codeset support flag
	   *
	   * @param keys  - pointer to comma seperated string of all supported keys for specified device class
	   *                  
	   * @return error code as int. On successfull completion, UEI_success is returned.
	 */
	public static native int QSP_zipir_extract_binary_by_key_with_toggle(String model,byte[] codeset, int codeset_len,short device_class,int filter_for_applink, int codeSupport, PointerByReference keys);
	/**
	  * Retrieves the zipIR key map from encrypted zipIR key code property 
	  *
	  * @param codeset pointer to encrypted zipIR codeset property
      * @param codeset_len - length of the the codeset buffer in bytes
      *
      * @param key_map - pointer to narray of device class(souce) property supported by the zipIR codeset file.
      * @param device_class_count  - Number of device classes(sources).
      *                  
      * @return error code as int. On successfull completion, UEI_success is returned.
	 */
	public static native int QSP_zipir_get_key_map(byte[] codeset, int codeset_len ,PointerByReference key_map, IntByReference device_class_count);
	/**
      * Decode air-con codeset 
      *
      * @param in - encoded codeset property data
      * @param in_size  - length of the codeset buffer passed 
      * @param out  - pointer to buffer to return decoded codeset data as byte array
      *                  
      * @return length of the buffer returned.
      */
	public static native int ueic_air_con_codeset_decrypt(byte[] in, int in_size ,byte[] out);

}
