/*
 * Describes a POST to one user rule's action path. The rule id is inserted into the path as given,
 * and execKindCd=CHOICE is fixed in the query string.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqUserRuleAction extends ReqBase {

	public ReqUserRuleAction(String ruleId) {
		resClass = ResUserRuleAction.class;
		reqUri = "/v1/userRule/" + ruleId + "/action?execKindCd=CHOICE";
		method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResUserRuleAction extends ResBase {
	}
}
