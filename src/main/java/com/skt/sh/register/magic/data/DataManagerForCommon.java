/*
 * Parses a received packet into ApplianceData. It first reads a fixed 45-byte header through
 * MagicHeaderData.parseHeader. Only when the response code is 1 (success) does it read the body,
 * chosen by the header's main request type. A type 1 body yields the appliance MAC, a type 2 body
 * is not read, and any other type throws. The result reuses the caller's prevData when one is
 * given, otherwise a new MagicCommonData.
 */
package com.skt.sh.register.magic.data;

import com.skt.sh.register.magic.util.ByteUtil;
import com.skt.sh.register.magic.util.WifiUtil;
import com.skt.sh.util.AppLogger;

import java.io.InvalidObjectException;

public class DataManagerForCommon extends DataManager {
	private static final String TAG = DataManagerForCommon.class.getSimpleName(); 
	
	/**
	 * parsing 
	 * 
	 * @param prevData
	 * @param receivingData
	 * @param reqTraceNums
	 * @param resTraceNums
	 * @return the parsed data, or null if the header is missing or not a success response
	 * @throws InvalidObjectException 
	 */
	public static ApplianceData parseData(ApplianceData prevData, byte[] receivingData,  short[] reqTraceNums, short[] resTraceNums)  throws InvalidObjectException {
		if (receivingData == null) {
			return null;
		}

		AppLogger.e(TAG, "parseData() "  + receivingData.length );

		// Reusing prevData keeps values from earlier calls: the MAC stays unless a new type 1 body
		// replaces it, while the header is always overwritten.
		ApplianceData resultdata = prevData;
		if(resultdata == null){
			resultdata = new MagicCommonData();
		}
		int npos = 0;
		// Header parsing (45-byte response header)
		byte[] headerData = ByteUtil.getbytes(receivingData, npos, 45);
		MagicHeaderData magicHeaderData = MagicHeaderData.parseHeader(headerData);
		AppLogger.e(TAG, "parseData() magicHeaderData : " + magicHeaderData );

		if (magicHeaderData == null) {
			return null;
		}
		// The header is stored before the response code is checked, so prevData keeps the new
		// header even when null is returned.
		resultdata.setHeader(magicHeaderData);


		// Only a success response (1) is parsed further.
		switch (magicHeaderData.getResponseCode()) {
		case 1:
			break;
		default:
			AppLogger.e(TAG, "Code parseData()   Not RESPONSE_CODE_SUCCESS  => return  resp: " + magicHeaderData.getResponseCode());
			return null;
		}
		
		// Body parsing
		AppLogger.i("", "=========== start parsing body ===========");
		npos += 45;
		int bodylength = receivingData.length -  45;
		// A packet of exactly 45 bytes has no body and returns the data with only its header set.
		if (bodylength <= 0) {
			return resultdata;
		}

		int nPosLen = 0;
		byte[] bodyData = ByteUtil.getbytes(receivingData, npos, bodylength);
		switch (magicHeaderData.getMainRequestType()) {
		case 1:
			AppLogger.i(TAG, "parseData()  REQUEST_TYPE_FOWARD_WIFI_AP" );
			// A type 1 body shorter than the 6 MAC bytes leaves the MAC unchanged and still
			// returns the data.
			if (bodylength < 6) {
				AppLogger.e(TAG, "parseData()  "  + "bodyLength is short" );
				break;
			}
			byte[] mac_b = new byte[6];

			System.arraycopy(bodyData, nPosLen, mac_b, 0, 6);

			String macAddress = ByteUtil.byteArrayToHex(mac_b);
			macAddress = macAddress.toUpperCase();
			macAddress = WifiUtil.convertMAC(macAddress);
			resultdata.setApplianceMac(macAddress);
			break;

		case 2:
			AppLogger.i(TAG, "parseData()  REQUEST_TYPE_COMPLETE_REGISTRATION" );
			break;

		default:
			AppLogger.i(TAG, "parseData()  default  : "+ magicHeaderData.getMainRequestType());
			// This unchecked exception reaches the caller even though only InvalidObjectException
			// is declared.
			throw new IllegalArgumentException("support only  MagicHeaderData.REQUEST_TYPE_FOWARD_WIFI_AP");
		}

		AppLogger.i("", "=========== end parsing body ===========");

		return resultdata;
	}

}
