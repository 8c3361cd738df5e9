/*
 * Decoded Register response: the key handle, plus the registration assertion in both raw and
 * decoded form.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.obj;

/**
 * rawAssertion is the TAG_UAFV1_REG_ASSERTION bytes that go to the server, assertion their
 * decoded form.
 */
public class RegisterCommandResponse extends AbstractCommandResponse {

	private byte[] keyHandle;
	private RegistrationAssertion assertion;
	private byte[] rawAssertion;

	public RegistrationAssertion getAssertion() {
		return assertion;
	}

	/**
	 * Returns the stored array itself, so changing it changes this response too.
	 */
	public byte[] getRawAssertion() {
		return rawAssertion;
	}

	public void setKeyHandle(byte[] keyHandle) {
		this.keyHandle = keyHandle;
	}

	public void setAssertion(RegistrationAssertion assertion) {
		this.assertion = assertion;
	}

	public void setRawAssertion(byte[] rawAssertion) {
		this.rawAssertion = rawAssertion;
	}
}
