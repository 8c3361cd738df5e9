/*
 * Decoded GetInfo response: the API version and one AuthenticatorInfo2 entry for each
 * authenticator reported.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.common.dict.AuthenticatorInfo2;

import java.util.ArrayList;
import java.util.List;

public class GetInfoCommandResponse extends AbstractCommandResponse {

	private short apiVersion;
	/**
	 * Starts as an empty list, so a response that reports no authenticators still returns a list,
	 * not null. The setter replaces this list with the caller's own list object.
	 */
	private List<AuthenticatorInfo2> authenticatorInfos = new ArrayList<AuthenticatorInfo2>();

	public List<AuthenticatorInfo2> getAuthenticatorInfos() {
		return authenticatorInfos;
	}

	public void setApiVersion(short apiVersion) {
		this.apiVersion = apiVersion;
	}

	public void setAuthenticatorInfoFromAuthenticatorList(List<AuthenticatorInfo2> authenticatorInfos) {
		this.authenticatorInfos = authenticatorInfos;
	}
}
