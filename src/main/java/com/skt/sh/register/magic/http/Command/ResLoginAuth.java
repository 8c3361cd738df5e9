/*
 * Gson target for the login reply; body holds userSeq and accessToken, each null if absent.
 */
package com.skt.sh.register.magic.http.Command;

/**
 * Gson target for the login reply: the user's sequence and the gateway access token.
 */
public class ResLoginAuth extends ResponseData {
	private Body body;

	public Body getBody() {
		return body;
	}

	public static class Body {
		private String userSeq;
		private String accessToken;

		public String getUserSeq() {
			return userSeq;
		}

		public String getAccessToken() {
			return accessToken;
		}
	}
}
