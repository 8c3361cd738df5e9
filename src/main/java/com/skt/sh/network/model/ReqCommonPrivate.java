/*
 * Sends a GET to /v1/common/private; the response adds one field, privateUrl, to the base
 * response.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqCommonPrivate extends ReqBase {

	public ReqCommonPrivate() {
		super.resClass = ResCommonPrivate.class;
		super.reqUri = "/v1/common/private";
		super.method = HttpClient.HttpMethod.HTTP_GET;
	}

	public static class ResCommonPrivate extends ResBase {
		public String privateUrl;
	}
}
