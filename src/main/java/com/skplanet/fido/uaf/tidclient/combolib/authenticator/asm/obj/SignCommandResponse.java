/*
 * Decoded Sign response with setters for both outcomes. Nothing here checks that only one outcome
 * is filled. getRawAssertion returns null until setRawAssertion is called, for example in the
 * key-choice case, so a reader should check for null first.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj;

import java.util.List;

/**
 * Holds either an assertion or, when the user still has to pick one of several keys, the
 * usernames and key handles to pick from.
 */
public class SignCommandResponse extends AbstractCommandResponse {

	private AuthenticationAssertion assertion;
	private byte[] rawAssertion;
	private List<UserNameAndKeyHandle> userNameAndKeyHandles;

	public byte[] getRawAssertion() {
		return rawAssertion;
	}

	public void setAssertion(AuthenticationAssertion assertion) {
		this.assertion = assertion;
	}

	public void setRawAssertion(byte[] rawAssertion) {
		this.rawAssertion = rawAssertion;
	}

	public void setUserNameAndKeyHandles(List<UserNameAndKeyHandle> userNameAndKeyHandles) {
		this.userNameAndKeyHandles = userNameAndKeyHandles;
	}
}
