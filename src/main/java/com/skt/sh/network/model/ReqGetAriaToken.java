/*
 * Builds the POST request to /aladdin/v1/device/getAriaToken, which has no request fields of its
 * own. The response returns ariaToken.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqGetAriaToken extends ReqBase {
	public ReqGetAriaToken() {
		this.resClass = ResGetAriaToken.class;
		this.reqUri = "/aladdin/v1/device/getAriaToken";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResGetAriaToken extends ResBase {
		public String ariaToken;
	}
}
