/*
 * Holds the authenticator metadata block and converts it to and from its fixed byte form. The byte
 * constructor reads the fields in order from offset 0: type at 0, max key handles at 2, user
 * verification at 3, then the four 2-byte fields at 7, 9, 11 and 13. toBytes writes them back in
 * the same order, so a 15-byte value survives a round trip unchanged.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.dict;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The value of TAG_AUTHENTICATOR_METADATA: authenticator type (2 bytes), max key handles (1),
 * user verification (4), key protection (2), matcher protection (2), transaction confirmation
 * display (2) and authentication algorithm (2), little-endian, 15 bytes in all.
 */
public class AuthenticatorSpec {

	/**
	 * Also the exact length that toBytes returns; input bytes after the 15th are ignored by the
	 * constructor.
	 */
	private static final int SIZE = 15;

	/**
	 * authenticatorType and maxKeyHandles have setters but no getters, so they are read back only
	 * through toBytes.
	 */
	private int authenticatorType;
	private short maxKeyHandles;
	/**
	 * A long so that the 32-bit field stays unsigned: the bytes FF FF FF FF read as 4294967295,
	 * not -1.
	 */
	private long userVerification;
	private int keyProtection;
	private int matcherProtection;
	private int tcDisplay;
	private int authenticationAlgorithm;

	public AuthenticatorSpec() {
	}

	/**
	 * A value shorter than 15 bytes throws BufferUnderflowException.
	 */
	public AuthenticatorSpec(byte[] value) {
		ByteBuffer bb = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
		// The masks keep every field unsigned, so the bytes 01 80 give 0x8001, which is 32769.
		authenticatorType = bb.getShort() & 0xFFFF;
		maxKeyHandles = (short) (bb.get() & 0xFF);
		userVerification = bb.getInt() & 0xFFFFFFFFL;
		keyProtection = bb.getShort() & 0xFFFF;
		matcherProtection = bb.getShort() & 0xFFFF;
		tcDisplay = bb.getShort() & 0xFFFF;
		authenticationAlgorithm = bb.getShort() & 0xFFFF;
	}

	public byte[] toBytes() {
		ByteBuffer bb = ByteBuffer.allocate(SIZE).order(ByteOrder.LITTLE_ENDIAN);
		// The narrowing casts keep only the low bits, so a value that is too large, such as
		// 0x10000 in a 2-byte field, is written as 0.
		bb.putShort((short) authenticatorType);
		bb.put((byte) maxKeyHandles);
		bb.putInt((int) userVerification);
		bb.putShort((short) keyProtection);
		bb.putShort((short) matcherProtection);
		bb.putShort((short) tcDisplay);
		bb.putShort((short) authenticationAlgorithm);
		return bb.array();
	}

	public long getUserVerification() {
		return userVerification;
	}

	public int getKeyProtection() {
		return keyProtection;
	}

	public int getMatcherProtection() {
		return matcherProtection;
	}

	public int getTcDisplay() {
		return tcDisplay;
	}

	public int getAuthenticationAlgorithm() {
		return authenticationAlgorithm;
	}

	public void setAuthenticatorType(int authenticatorType) {
		this.authenticatorType = authenticatorType;
	}

	public void setMaxKeyHandles(short maxKeyHandles) {
		this.maxKeyHandles = maxKeyHandles;
	}

	public void setUserVerification(long userVerification) {
		this.userVerification = userVerification;
	}

	public void setKeyProtection(int keyProtection) {
		this.keyProtection = keyProtection;
	}

	public void setMatcherProtection(int matcherProtection) {
		this.matcherProtection = matcherProtection;
	}

	public void setTcDisplay(int tcDisplay) {
		this.tcDisplay = tcDisplay;
	}

	public void setAuthenticationAlgorithm(int authenticationAlgorithm) {
		this.authenticationAlgorithm = authenticationAlgorithm;
	}
}
