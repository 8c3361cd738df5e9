/*
 * Describes a POST to the updateDvcEtcNotiSet endpoint carrying a target code, a device id, an etc
 * setting flag and an etc setting value.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqUpdateDvcEtcNotiSet extends ReqBase {
	
	public String setTargtCd;
	public String dvcId;
	public String etcSetYn;
	public String etcSetVal;
	
	public ReqUpdateDvcEtcNotiSet() {
		resClass = ResUpdateDvcEtcNotiSet.class;
		reqUri = "/v1/device/updateDvcEtcNotiSet";
		method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResUpdateDvcEtcNotiSet extends ResBase {
	}

}
