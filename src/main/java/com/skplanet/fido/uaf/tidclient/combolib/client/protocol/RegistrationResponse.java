/*
 * Write-only holder for a registration response: callers fill the header, fcParams and assertions
 * through the setters, and Gson reads the private fields when it writes the JSON, since there are
 * no getters.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import java.util.List;

/**
 * The client's UAF registration response, written by Gson.
 */
public class RegistrationResponse {

	private OperationHeader header;
	private String fcParams;
	private List<AuthenticatorRegistrationAssertion> assertions;

	public void setHeader(OperationHeader header) {
		this.header = header;
	}

	public void setFcParams(String fcParams) {
		this.fcParams = fcParams;
	}

	public void setAssertions(List<AuthenticatorRegistrationAssertion> assertions) {
		this.assertions = assertions;
	}
}
