/*
 * Defines the POST /GetPicks call. The caller fills code, deviceType and ueiRc, and the
 * constructor registers ResGetPicks as the type for the reply.
 */
package com.skt.sh.network.model.uei;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

import java.io.Serializable;

public class ReqGetPicks extends ReqBase
{
	public String code;
	public String deviceType;
	public String ueiRc;

	public ReqGetPicks()
	{
		super();
		this.resClass = ResGetPicks.class;
		this.reqUri = "/GetPicks";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}

	public static class ResGetPicks extends ResBase implements Serializable
	{
		public int GetPicksResult;
		public String picks;
	}
}
