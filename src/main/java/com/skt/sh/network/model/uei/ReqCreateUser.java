/*
 * Defines the POST /CreateUser call. The constructor registers ResCreateUser as the response type
 * and sets the URI and method. oemId and productId carry fixed defaults, so only userId is left
 * for the caller to fill.
 */
package com.skt.sh.network.model.uei;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

import java.io.Serializable;

public class ReqCreateUser extends ReqBase
{
	public String oemId = "SKT";
	public String productId = "QS-APAC SKT Android and iOS SDK for IR blast AP";
	public String userId;

	public ReqCreateUser()
	{
		super();
		this.resClass = ResCreateUser.class;
		this.reqUri = "/CreateUser";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}

	public static class ResCreateUser extends ResBase implements Serializable
	{
		public int CreateUserResult;
		public String ueiRc;
	}
}
