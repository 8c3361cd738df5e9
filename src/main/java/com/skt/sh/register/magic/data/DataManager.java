package com.skt.sh.register.magic.data;

import com.skt.sh.util.AppLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Builds request packets as header, then optional body, then optional tail. Multi-byte body fields
 * are little endian.
 */
public class DataManager {

	// 'Generate Message' action_id (특성코드)
	public static final short ACTION_CODE_START = 0x1001;
	public static final short ACTION_CODE_CANCEL = 0x1002;
	public static final short ACTION_CODE_SAVE = 0x1003;
	public static final short ACTION_CODE_DELETE = 0x1004;

	/**
	 * One trace counter is shared by every builder. release() resets it.
	 */
	private static short mTraceCode = 0x1;

	/**
	 * Builds a header-only check-auth request (request type 5).
	 * 
	 * @param action_id
	 * @param userId
	 * @param responseDecryptionKey receives the trace number in element 0
	 * @param applianceId
	 */
	public static byte[] generateCheckAuth(short action_id, long userId, short[] responseDecryptionKey, long applianceId) {
		try {
			if (responseDecryptionKey != null) {
				// The trace number is handed back through element 0 so the caller can match the
				// response. The packet is a header-only request of type 5.
				responseDecryptionKey[0] = makeTraceNumber();
			}

			byte[] header = MagicHeaderData.generateHeader(responseDecryptionKey[0], false, action_id, (short) 5, (short) 0,
					userId, applianceId);

			byte[] resultData = makeEntireData(header, null, null);
			return resultData;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * For Provisioning
	 * 
	 * @param actionId
	 * @param accessToken
	 * @param userId
	 * @param responseDecryptionKey receives the trace number in element 0
	 * @param applianceId
	 * @return the complete packet, or null on failure
	 */
	public static byte[] generateCompleteRegistration(short actionId, String accessToken, long userId, short[] responseDecryptionKey, long applianceId) {
		try {
			responseDecryptionKey[0] = makeTraceNumber();

			byte[] header = MagicHeaderData.generateHeader(responseDecryptionKey[0], false, actionId, (short) 2, (short) 0, userId, applianceId);

			/*
			 * Body 생성
			 */
			byte[] temps = accessToken.getBytes(); // Default Charset.
			// The body is a 2-byte token length, the token bytes, then an 8-byte user id. For
			// example, a 10-byte token gives 2 + 10 + 8 = 20 bytes.
			short length_token = (short) temps.length;
			byte[] body = new byte[Short.SIZE / 8 + length_token + Long.SIZE / 8];

			// 1.
			byte[] token_length = ByteBuffer.allocate(Short.SIZE / 8).order(ByteOrder.LITTLE_ENDIAN).putShort(length_token).array();
			System.arraycopy(token_length, 0, body, 0, Short.SIZE / 8);
			// 2.
			System.arraycopy(temps, 0, body, Short.SIZE / 8, length_token);
			// 3.
			byte[] user_id_data = ByteBuffer.allocate(Long.SIZE / 8).order(ByteOrder.LITTLE_ENDIAN).putLong(userId) //
					.array();
			System.arraycopy(user_id_data, 0, body, (Short.SIZE / 8) + length_token, Long.SIZE / 8);

			/*
			 * 최종 패킷 조합.
			 */
			byte[] resultData = makeEntireData(header, body, null);
			return resultData;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Long-polling ack: a header-only request of type 6.
	 */
	public static byte[] generateLongPollingAck(short actionId, long userId, short[] responseDecryptionKey, long applianceId) {
		try {
			responseDecryptionKey[0] = makeTraceNumber();

			byte[] header = MagicHeaderData.generateHeader(responseDecryptionKey[0], false, actionId, (short) 6, (short) 0, userId,
					applianceId);

			/*
			 * 최종 패킷 조합.
			 */
			byte[] resultData = makeEntireData(header, null, null);
			return resultData;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * For Provisioning
	 * 
	 * @param actionId
	 * @param deviceMacAddress
	 * @param homePlugWifiSSID
	 * @param responseDecryptionKey receives the trace number in element 0
	 * @param applianceId
	 * @return the complete packet, or null on failure
	 */
	public static byte[] generateWiFiAPInfomation(short actionId, byte[] deviceMacAddress, String homePlugWifiSSID, short[] responseDecryptionKey, long applianceId) {
		try {
			responseDecryptionKey[0] = makeTraceNumber();

			// user_id 는 쓰지 않으므로 0.
			byte[] header = MagicHeaderData.generateHeader(responseDecryptionKey[0], false, actionId, (short) 1, (short) 0, 0, applianceId);

			/*
			 * Body 생성
			 */
			// 1. Appliance.Mac.length   [2 byte]
			// 2. Appliance Mac
			// 3. HomeplugAP SSID.length  [2 byte] 
			// 4. HomeplugAP SSID


			byte[] temp1 = null;
			// A null SSID is sent as a zero-length SSID field.
			if (homePlugWifiSSID == null) {
				temp1 = "".getBytes(); // Default Charset.
			} else {
				temp1 = homePlugWifiSSID.getBytes(); // Default Charset.
			}
			short length_wifi_ssid = (short) temp1.length;

			short length_mac = (short) deviceMacAddress.length;

			// For example, a 6-byte MAC and an 8-byte SSID give 2 + 6 + 2 + 8 = 18 bytes.
			byte[] body = new byte[Short.SIZE / 8 + length_mac + Short.SIZE / 8 + length_wifi_ssid];

			// 1.
			byte[] mac_length = ByteBuffer.allocate(Short.SIZE / 8).order(ByteOrder.LITTLE_ENDIAN).putShort(length_mac).array();
			System.arraycopy(mac_length, 0, body, 0, Short.SIZE / 8);
			// 2.
			System.arraycopy(deviceMacAddress, 0, body, Short.SIZE / 8, length_mac);

			// 3.
			byte[] wifi_ssid_length = ByteBuffer.allocate(Short.SIZE / 8).order(ByteOrder.LITTLE_ENDIAN).putShort(length_wifi_ssid).array();
			System.arraycopy(wifi_ssid_length, 0, body, Short.SIZE / 8 + length_mac, Short.SIZE / 8);

			// 4.
			System.arraycopy(temp1, 0, body, Short.SIZE / 8 + length_mac + Short.SIZE / 8, length_wifi_ssid);

			/*
			 * 최종 패킷 조합.
			 */
			byte[] resultData = makeEntireData(header, body, null);
			return resultData;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Concatenates the parts, skipping a null body or tail. It then overwrites bytes 4..7 with the
	 * total length minus 8, little endian. For example, a 40-byte packet stores 32 there. The
	 * header must be at least 8 bytes.
	 */
	protected static byte[] makeEntireData(byte[] header, byte[] body, byte[] tail) {
		int header_len = header.length;
		int body_len = (body == null) ? 0 : body.length;
		int tail_len = (tail == null) ? 0 : tail.length;
		int entire_len = header_len + body_len + tail_len;


		AppLogger.i("TCPRequestTask", "makeEntireData headerLen : " + header_len + " , bodyLen : " + body_len + " , trailerLen : " + tail_len);

		byte[] entireData = new byte[entire_len];

		// Header copy..
		System.arraycopy(header, 0, entireData, 0, header_len);
		int pos = header_len;
		// Body copy
		if (body != null) {
			System.arraycopy(body, 0, entireData, pos, body_len);
			pos += body_len;
		}
		// Tail copy
		if (tail != null) {
			System.arraycopy(tail, 0, entireData, pos, tail_len);
		}

		// 실제 데이터 길이 ( 앞의 4byte 필드 두 개를 제외한)
		int realLength = entireData.length - Integer.SIZE / 8 - Integer.SIZE / 8;
		// data_length field 바꿈. ( little endian)
		byte[] length = ByteBuffer.allocate(Integer.SIZE / 8).order(ByteOrder.LITTLE_ENDIAN).putInt(realLength).array();
		System.arraycopy(length, 0, entireData, Integer.SIZE / 8, Integer.SIZE / 8);
		return entireData;
	}

	/**
	 * Increments before returning, so the first call after a reset returns 2. (byte) 0xFF is -1,
	 * which is 0xFFFF as a short, so after 0xFFFE the counter jumps to 1. After 0x7FFF it wraps to
	 * 0x8000. Neither 0 nor 0xFFFF is ever returned.
	 */
	protected static short makeTraceNumber() {
		mTraceCode++;
		if (mTraceCode == (byte) 0xFF) {
			mTraceCode += 2; // skip 0xFFFF and 0. go with another set number.
		}

		if (mTraceCode == (byte) 0x00) {
			mTraceCode += 1; // skip 0. go with another set number.
		}
		return mTraceCode;
	}

	/**
	 * After this reset, the next trace number handed out is 2.
	 */
	public static void release() {
		mTraceCode = 0x1;
	}

	/**
	 * Frames data as a 4-byte little-endian length, a 1-byte flag, 4 more bytes, then the payload.
	 * The length counts everything after itself: a 10-byte payload gives a 19-byte array with 15
	 * in the length field. Null input gives null.
	 */
	public static byte[] wrappingEncryptionData(byte[] plainData, boolean encoded) {
		if (plainData == null) {
			return null;
		}
		byte[] ret = null;
		byte[] dummy = new byte[1];
		dummy[0] = 0x00;
		if (encoded) {
			// Math.random() is in [0, 1), so rand ranges from 1 to 0x7FFFFFFE. It is written big
			// endian, unlike the length field.
			int rand = (int) ((Math.random() * (0x7fffffff - 1)) + 1);

			ret = new byte[4 + 1 + 4 + plainData.length];
			// 1. length : message len(4/little endian) + encoding(1byte) + Random
			// Number(4byte)+real data
			int len = 1 + 4 + plainData.length;
			byte[] length = ByteBuffer.allocate(Integer.SIZE / 8).order(ByteOrder.LITTLE_ENDIAN).putInt(len).array();
			System.arraycopy(length, 0, ret, 0, 4);
			// 2. encoding(1byte)+Random
			// Number(4byte)+plainData length
			ret[4] = 0x1;

			byte[] rand_bytes = ByteBuffer.allocate(Integer.SIZE / 8).order(ByteOrder.BIG_ENDIAN).putInt(rand).array();
			System.arraycopy(rand_bytes, 0, ret, 5, 4);
			// 3. real data
			System.arraycopy(plainData, 0, ret, 9, plainData.length);
		} else {
			// In this branch the flag byte and bytes 5..8 are left as 0.
			ret = new byte[4 + 1 + 4 + plainData.length];
			// 1. length : message len(4/little endian) + encoding(1byte) +
			// plainData length
			int len = 1 + 4 + plainData.length;
			byte[] length = ByteBuffer.allocate(Integer.SIZE / 8).order(ByteOrder.LITTLE_ENDIAN).putInt(len).array();
			System.arraycopy(length, 0, ret, 0, 4);
			// 3. real data
			System.arraycopy(plainData, 0, ret, 9, plainData.length);
		}
		return ret;
	}
}
