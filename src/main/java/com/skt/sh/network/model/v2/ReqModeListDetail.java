/*
 * Defines the GET /v2/mode/list/detail call, which selects by modeSer and schdSer. The reply is a
 * ModeData list that starts empty rather than null.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

import java.util.ArrayList;

public class ReqModeListDetail extends ReqBase
{
	public String modeSer;
	public String schdSer;
	
	public ReqModeListDetail()
	{
		super();
		this.resClass = ResModeListDetail.class;
		this.reqUri = "/v2/mode/list/detail";
		this.method = HttpClient.HttpMethod.HTTP_GET;
	}	

	public static class ResModeListDetail extends ResBase
	{
		public ArrayList<ModeData> resultList = new ArrayList<ModeData>();
	}
}
