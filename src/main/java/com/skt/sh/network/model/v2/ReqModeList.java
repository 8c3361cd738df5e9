/*
 * Defines the GET /v2/mode/list call, which has no parameters. The reply holds a ModeData list
 * that starts empty, plus three navigation strings; comparing and cloning those modes is handled
 * in ModeData.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

import java.util.ArrayList;

public class ReqModeList extends ReqBase
{
	public ReqModeList()
	{
		super();
		this.resClass = ResModeList.class;
		this.reqUri = "/v2/mode/list";
		this.method = HttpClient.HttpMethod.HTTP_GET;
	}
	
	public static class ResModeList extends ResBase
	{
		public String dvcRegiNavi;
		public String dvcMainNavi;
		public String dvcModeNavi;
		public ArrayList<ModeData> resultList = new ArrayList<ModeData>();
	}
	
}
