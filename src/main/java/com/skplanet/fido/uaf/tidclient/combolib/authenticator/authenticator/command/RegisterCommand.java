/*
 * Holds a decoded registration request. AuthenticatorManager checks attestationType against the
 * selected authenticator's supported types, signs finalChallenge into the registration data, and
 * returns username as UTF-8 bytes beside the new key ID.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.command;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.model.AuthCommand;

/**
 * TAG_UAFV1_REGISTER_CMD. The final challenge is the hash of the client's final challenge.
 */
public class RegisterCommand extends AuthCommand {

	private String appId;
	/**
	 * Must be non-null when the response is built, because it is encoded with getBytes there.
	 */
	private String username;
	/**
	 * Compared with AuthenticatorInfo2.getAttestationTypes(); a type that is not listed is
	 * answered with ATTESTATION_NOT_SUPPORTED.
	 */
	private int attestationType;
	private byte[] keyHandleAccessToken;
	private byte[] userVerifyToken;
	private byte[] finalChallenge;

	@Override
	public CommonConstants.CommandTag getCommandTag() {
		return CommonConstants.CommandTag.TAG_UAFV1_REGISTER_CMD;
	}

	public String getUsername() {
		return username;
	}

	public int getAttestationType() {
		return attestationType;
	}

	public byte[] getFinalChallenge() {
		return finalChallenge;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setAttestationType(int attestationType) {
		this.attestationType = attestationType;
	}

	public void setKeyHandleAccessToken(byte[] keyHandleAccessToken) {
		this.keyHandleAccessToken = keyHandleAccessToken;
	}

	public void setUserVerifyToken(byte[] userVerifyToken) {
		this.userVerifyToken = userVerifyToken;
	}

	public void setFinalChallenge(byte[] finalChallenge) {
		this.finalChallenge = finalChallenge;
	}
}
