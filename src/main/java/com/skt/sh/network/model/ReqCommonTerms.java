/*
 * Sends a GET to /v1/common/terms; the response adds one string, termsUrl, to the base response.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqCommonTerms extends ReqBase {

	public ReqCommonTerms() {
		super.resClass = ResCommonTerms.class;
		super.reqUri = "/v1/common/terms";
		super.method = HttpClient.HttpMethod.HTTP_GET;
	}

	public static class ResCommonTerms extends ResBase {
		public String termsUrl;
	}

}
