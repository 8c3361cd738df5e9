/*
 * Base of the decoded commands. Subclasses supply the tag that AuthenticatorManager turns into a
 * response tag, and the index selects the authenticator.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.model;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;

/**
 * An authenticator command decoded from its TLV form. Every command but GetInfo names the
 * authenticator it is for.
 */
public abstract class AuthCommand {

	/**
	 * Stays 0 when the parser never sets it.
	 */
	private short authenticatorIndex;

	public abstract CommonConstants.CommandTag getCommandTag();

	public short getAuthenticatorIndex() {
		return authenticatorIndex;
	}

	public void setAuthenticatorIndex(short authenticatorIndex) {
		this.authenticatorIndex = authenticatorIndex;
	}
}
