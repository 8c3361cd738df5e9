/*
 * Holds the parsed registration reply. The header comes from ResponseData and the body from this
 * class, read through getBody and then the two Body getters.
 */
package com.skt.sh.register.magic.http.Command;

/**
 * Gson target for the registration reply: the new device's sequence and the gateway URL it is
 * told to use (a path is relative to EnvironmentVariable.SERVER_URL).
 */
public class ResRegisterDevice extends ResponseData {
	/**
	 * Gson leaves this null when the reply has no "body" key, so it must be checked before use.
	 */
	private Body body;

	public Body getBody() {
		return body;
	}

	public static class Body {
		private String hdeviceSeq;
		private String gatewayUrl;

		public String getHdeviceSeq() {
			return hdeviceSeq;
		}

		public String getGatewayUrl() {
			return gatewayUrl;
		}
	}
}
