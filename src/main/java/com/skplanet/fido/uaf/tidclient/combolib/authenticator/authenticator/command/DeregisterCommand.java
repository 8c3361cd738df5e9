/*
 * Holds the fields the parser decodes from a deregistration command. Its private fields have no
 * getters, so AuthenticatorManager uses only the inherited authenticator index, and it removes the
 * key of the AAID at that index.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.command;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.model.AuthCommand;

/**
 * TAG_UAFV1_DEREGISTER_CMD. keyId is the key ID as the ASM stores it (base64url text).
 */
public class DeregisterCommand extends AuthCommand {

	private String appId;
	private byte[] keyHandleAccessToken;
	private String keyId;

	@Override
	public CommonConstants.CommandTag getCommandTag() {
		return CommonConstants.CommandTag.TAG_UAFV1_DEREGISTER_CMD;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setKeyHandleAccessToken(byte[] keyHandleAccessToken) {
		this.keyHandleAccessToken = keyHandleAccessToken;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}
}
