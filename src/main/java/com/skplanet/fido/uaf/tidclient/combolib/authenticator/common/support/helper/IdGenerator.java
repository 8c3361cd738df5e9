/*
 * Makes random byte arrays and text identifiers from one SecureRandom shared by all calls.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.support.helper;

import android.util.Base64;

import java.security.SecureRandom;

public final class IdGenerator {

	private static final SecureRandom RANDOM = new SecureRandom();

	private IdGenerator() {
	}

	/**
	 * 32 random bytes as unpadded base64url text (43 characters).
	 */
	public static String generateId() {
		return Base64.encodeToString(generateBytes(32), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
	}

	public static byte[] generateBytes(int length) {
		byte[] bytes = new byte[length];
		// A length of 0 gives an empty array, and a negative length throws
		// NegativeArraySizeException.
		RANDOM.nextBytes(bytes);
		return bytes;
	}
}
