/*
 * Holds a decoded sign request. AuthenticatorManager answers ACCESS_DENIED when keyHandles is
 * null; otherwise it uses the first key handle as the key ID in the signed data and signs
 * finalChallenge together with the transaction hash.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.command;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.model.AuthCommand;

import java.util.List;

/**
 * TAG_UAFV1_SIGN_CMD. transactionContent is null when the request shows no transaction.
 */
public class SignCommand extends AuthCommand {

	private String appId;
	private byte[] keyHandleAccessToken;
	private byte[] userVerifyToken;
	/**
	 * When present, it is shown to the user through the listener, its digest is signed, and the
	 * mode becomes MODE_TRANSACTION_CONFIRMED.
	 */
	private byte[] transactionContent;
	private byte[] finalChallenge;
	/**
	 * Only the first entry goes into the signed data.
	 */
	private List<byte[]> keyHandles;

	@Override
	public CommonConstants.CommandTag getCommandTag() {
		return CommonConstants.CommandTag.TAG_UAFV1_SIGN_CMD;
	}

	public byte[] getTransactionContent() {
		return transactionContent;
	}

	public byte[] getFinalChallenge() {
		return finalChallenge;
	}

	public List<byte[]> getKeyHandles() {
		return keyHandles;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setKeyHandleAccessToken(byte[] keyHandleAccessToken) {
		this.keyHandleAccessToken = keyHandleAccessToken;
	}

	public void setUserVerifyToken(byte[] userVerifyToken) {
		this.userVerifyToken = userVerifyToken;
	}

	public void setTransactionContent(byte[] transactionContent) {
		this.transactionContent = transactionContent;
	}

	public void setFinalChallenge(byte[] finalChallenge) {
		this.finalChallenge = finalChallenge;
	}

	public void setKeyHandles(List<byte[]> keyHandles) {
		this.keyHandles = keyHandles;
	}
}
