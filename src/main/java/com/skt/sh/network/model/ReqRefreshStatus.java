/*
 * Describes a POST to the device status refresh endpoint for one device id, and names
 * ResRefreshStatus as the response type.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqRefreshStatus extends ReqBase{
		
	public String dvcId;        //디바이스아이디  (노드아이디)

	public ReqRefreshStatus() {
		reqUri = "/v1/device/refreshStatus";
		resClass = ResRefreshStatus.class;
		method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public class ResRefreshStatus extends ResBase{
	}
}
