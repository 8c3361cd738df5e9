/*
 * Defines the POST /v2/mode/run call, which sends a modeSer and a setStatCd. The response declares
 * no fields of its own.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

public class ReqModeRun extends ReqBase
{
	public String modeSer;
	public String setStatCd;
	
	public ReqModeRun()
	{
		super();

		this.resClass = ResModeRun.class;
		this.reqUri = "/v2/mode/run";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}	

	public static class ResModeRun extends ResBase
	{
	}
}
