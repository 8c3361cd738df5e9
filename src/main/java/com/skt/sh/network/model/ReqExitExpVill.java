/*
 * Builds a DELETE request under the /api/v1 path. It uses ReqBase.ResBase itself as the response
 * type.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqExitExpVill extends ReqVillageBase {
	public ReqExitExpVill() {
		this.resClass = ReqBase.ResBase.class;
		this.reqUri = "/api/v1/expVill/exitExpVill";
		this.method = HttpClient.HttpMethod.HTTP_DELETE;
	}
}
