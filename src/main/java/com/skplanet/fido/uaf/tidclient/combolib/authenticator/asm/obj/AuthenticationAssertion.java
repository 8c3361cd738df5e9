/*
 * Holds the fields parsed from one authentication assertion. They are set one at a time as their
 * tags are read, and this class exposes only setters. The values describe what was signed: the
 * AAID, the modes, the challenge, the key, the counter and the nonce.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.AuthenticationAlgorithm;

/**
 * A decoded TAG_UAFV1_AUTH_ASSERTION. rawSignedData is the whole TAG_UAFV1_SIGNED_DATA TLV,
 * header included, which is what the signature covers.
 */
public class AuthenticationAssertion {

	private String aaid;
	private int authenticatorVersion;
	private int authenticationMode;
	private AuthenticationAlgorithm signatureAlgAndEncoding;
	private byte[] finalChallenge;
	private byte[] keyID;
	/**
	 * long rather than int, so that an unsigned 32-bit counter read from the TLV keeps its value
	 * above 2^31 instead of turning negative.
	 */
	private long signCounter;
	private byte[] authenticatorNonce;
	private byte[] transactionContentHash;
	private byte[] signature;
	private byte[] rawSignedData;

	/**
	 * Every array setter stores the reference it is given, not a copy, so a later change to a
	 * passed array shows up in this assertion.
	 */
	public void setAaid(String aaid) {
		this.aaid = aaid;
	}

	public void setAuthenticatorVersion(int authenticatorVersion) {
		this.authenticatorVersion = authenticatorVersion;
	}

	public void setAuthenticationMode(int authenticationMode) {
		this.authenticationMode = authenticationMode;
	}

	public void setSignatureAlgAndEncoding(AuthenticationAlgorithm signatureAlgAndEncoding) {
		this.signatureAlgAndEncoding = signatureAlgAndEncoding;
	}

	public void setFinalChallenge(byte[] finalChallenge) {
		this.finalChallenge = finalChallenge;
	}

	public void setKeyID(byte[] keyID) {
		this.keyID = keyID;
	}

	public void setSignCounter(long signCounter) {
		this.signCounter = signCounter;
	}

	public void setAuthenticatorNonce(byte[] authenticatorNonce) {
		this.authenticatorNonce = authenticatorNonce;
	}

	public void setTransactionContentHash(byte[] transactionContentHash) {
		this.transactionContentHash = transactionContentHash;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	public void setRawSignedData(byte[] rawSignedData) {
		this.rawSignedData = rawSignedData;
	}
}
