/*
 * Describes a POST to /v1/userRule/{ruleId}/stop, built from the constructor argument, and expects
 * plain ResBase.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqUserRuleStop extends ReqBase {

	public ReqUserRuleStop(String ruleId) {
		resClass = ResBase.class;
		reqUri = "/v1/userRule/" + ruleId + "/stop";
		method = HttpClient.HttpMethod.HTTP_POST;
	}

}
