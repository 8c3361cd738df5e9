/*
 * Defines the POST /v2/mode/manage/del call, which selects the mode by modeSer and schdSer. The
 * response declares no fields of its own.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

public class ReqModeManageDel extends ReqBase
{
	public String modeSer;
	public String schdSer;

	public ReqModeManageDel()
	{
		super();
		this.resClass = ResModeManageDel.class;
		this.reqUri = "/v2/mode/manage/del";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResModeManageDel extends ResBase
	{
	}
}
