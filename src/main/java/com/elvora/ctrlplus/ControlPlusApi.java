package com.elvora.ctrlplus;

import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

/**
 * Turns native status codes into exceptions. Results are read from native out-parameters only
 * after the call reports success.
 */
public final class ControlPlusApi {
	
	   public static int cleanup( ) {
	    
			return UEIControlPlusJNA.QSP_zipir_cleanup();
	    }
	   /**
	   * Gets the complete list of keys of an encrypted zipIR  key code and device class(souce) property 
	   *
	   * @param model  device model name
	   * @param codeset pointer to encrypted zipIR codeset property file
	   * @param codeset_len - length of the the codeset buffer in bytes
	   * @param device_class  - Device class
	   * @param filter_for_applink  - set to true if all the buttons of the device to be applink filtered or set to false.
	   * @param codeSupport -whether or not the server feature support codeset
	   *
	   * @return  comma seperated string of all supported keys for specified device class
	   *                  
	   * @throws ControlPlusException if the native call does not return UEI_success.
	 */

	    public static String extractKeys(String model,byte[] codeset, int codeset_len,short device_class,int filter_for_applink, int codeSupport) throws ControlPlusException {
		    PointerByReference keys = new PointerByReference();
	    	Preconditions.checkStatus(UEIControlPlusJNA.QSP_zipir_extract_binary_by_key_with_toggle(model, codeset, codeset_len, device_class, filter_for_applink, codeSupport, keys));
	        // Reads a NUL-terminated C string from the address the native call stored. This runs
	        // only after checkStatus has passed.
	        return keys.getValue().getString(0);
	   }
	   /**
	     * Retrieves the zipIR key map from encrypted zipIR codeset property 
	     *
	     * @param codeset pointer to encrypted zipIR codeset property
	     *
	     * @return array of device class(souce) property supported by the zipIR codeset file.
	     *                  
	     * @throws ControlPlusException if the native call does not return UEI_success.
		 */
	    public static int[] getKeyMap(byte[] codeset) throws ControlPlusException {
	    	PointerByReference keyMap = new PointerByReference();
	    	IntByReference deviceClassCount = new IntByReference();
	    	// A null codeset throws NullPointerException here, before the native call is made.
	    	Preconditions.checkStatus(UEIControlPlusJNA.QSP_zipir_get_key_map(codeset, codeset.length, keyMap, deviceClassCount));
	    	// Copies deviceClassCount ints out of native memory, so the count must match what the
	    	// native side wrote.
	    	int[] arr = keyMap.getValue().getIntArray(0, deviceClassCount.getValue());
	    	return arr != null ? arr.clone() : null;
	    }
}
