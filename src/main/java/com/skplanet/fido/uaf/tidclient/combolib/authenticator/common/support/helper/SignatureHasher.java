/*
 * Turns signing certificate bytes into a short digest text that stays the same for the same
 * certificate.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.support.helper;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignatureHasher {

	private SignatureHasher() {
	}

	/**
	 * The SHA-256 of a signing certificate, as unpadded base64 text. The same certificate always
	 * gives the same text, so it identifies the app that signed with it.
	 */
	public static String hashSignature(byte[] signature) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(signature);
			// Uses the standard base64 alphabet, not the URL-safe one, so '+' and '/' may appear;
			// 32 hash bytes give 43 characters.
			return Base64.encodeToString(hash, Base64.NO_PADDING | Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide SHA-256, so this path is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
