package com.elvora.zipir;

import android.util.Log;

import com.elvora.ctrlplus.ControlPlusApi;
import com.elvora.ctrlplus.UEIControlPlusJNA;
import com.elvora.util.Logger;

import java.util.Arrays;

/**
 * This is a helper class that interfaces to the JNA ControlPlus module.
 */
public class ZipIrHelper 
{
	
	public ZipIrHelper(){}
	
	public static int cleanup( ) 
	{
		return ControlPlusApi.cleanup();
	}

	
	
	/**
	 * Returns an empty string, never null, after any exception. That includes a failed status, an
	 * unknown status code and a null native result.
	 */
	public static String getZipirKeys( String model, byte[] encryptedKeyCode, int codesetLen, short deviceClass, int filter_for_applink, int codeSupport) 
	{
		String zipIrKeyStringList = "";
		
		Logger.getInstance().debug("getZipirKeys for " + model);
		try {
			zipIrKeyStringList = ControlPlusApi.extractKeys(model, encryptedKeyCode, codesetLen, deviceClass, filter_for_applink, codeSupport);
			Logger.getInstance().debug("getZipIRKeys: " + zipIrKeyStringList);
		} catch (Exception exception) {
			Log.d("JNA Exception", "QSP_getZipIRKeys: " + exception.toString());
		}		
		return zipIrKeyStringList;
	}
	
	/**
	 * Attempts to decrypt an air-con codeset data buffer.
	 * 
	 * @param encryptedKeyCodeDataBuf The encrypted key code to decrypt.
	 * @return A byte buffer containing the decrypted code.  Null if it encounters a problem
	 * with the decryption process.
	 * 
	 */
	public static byte[] decryptCodeset(byte[] encryptedKeyCodeDataBuf) {
		//Verify that the input parameter is valid. 
		if ((encryptedKeyCodeDataBuf == null) || (encryptedKeyCodeDataBuf.length < 6)) {
			// Inputs shorter than 6 bytes are rejected before reaching the native decoder.
			return null;
		}
		
		byte[] keyCodeDataBuf = null;
		// The output buffer is the same size as the input, so the decoder may write at most that
		// many bytes.
		keyCodeDataBuf = new byte[ encryptedKeyCodeDataBuf.length ];
		int decodedSize = UEIControlPlusJNA.ueic_air_con_codeset_decrypt(encryptedKeyCodeDataBuf, encryptedKeyCodeDataBuf.length, keyCodeDataBuf);

		// A size is accepted only when it is strictly between 0 and the buffer length. The copy is
		// then trimmed to that size, e.g. 40 bytes out of a 64-byte buffer.
		if((decodedSize > 0) && (decodedSize < keyCodeDataBuf.length)) {
			return Arrays.copyOf(keyCodeDataBuf, decodedSize );
		} else {
			return null;
		}
	}
	
	/**
	 * Retrieves the zipIR key map of an encrypted codeset.
	 * 
	 * @param codeset encrypted zipIR codeset
	 * @return the key map, or null on error
	 */
	public static int[] getKeyMap(byte[] codeset) 
	{
		// Stays null if anything throws, including when codeset is null.
		int[] keyMap = null;
		try {
			keyMap = ControlPlusApi.getKeyMap(codeset);
		} catch (Exception exception) {
			Log.d("JNA Exception", "QSP_zipir_get_key_map: " + exception.toString());
		}
		return keyMap;
	}
}
