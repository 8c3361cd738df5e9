/*
 * Defines the GET /v2/member/prov call, which has no parameters. The reply is a list of agrKindCd
 * and agrKindUrl pairs.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

import java.util.ArrayList;

public class ReqMemberProv extends ReqBase
{
	public ReqMemberProv()
	{
		super();
		this.resClass = ResMemberProv.class;
		this.reqUri = "/v2/member/prov";
		this.method = HttpClient.HttpMethod.HTTP_GET;
	}

	public static class ProvListData {
		public String agrKindCd;
		public String agrKindUrl;
	}

	public static class ResMemberProv extends ResBase
	{
		/**
		 * Not initialized, so it stays null until a value is assigned.
		 */
		public ArrayList<ProvListData> resultList;		
	}

}
