/*
 * Defines the /v2/member/registerMember call. It carries login, device token, mobile number,
 * certification, nickname, file and consent fields, and the response returns userIdEncoded.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.model.ReqBase;

public class ReqMemberRegisterMember extends ReqBase
{
	public String loginId;
	public String loginPwd;
	/**
	 * Fixed default value; the caller does not need to set it.
	 */
	public String dvcOsNm = "Android";
	public String dvcTknVal;
	public String userMobileNo;
	public String certNo;
	public String userNickNm;
	public String fileNm;
	public String infAgrYn;
	public String locAgrYn;
	public String mktAgrYn;
	
	public ReqMemberRegisterMember()
	{
		super();
		this.resClass = ResMemberRegisterMember.class;
		// No HTTP method is set here, so the request uses whatever method the ReqBase constructor
		// leaves.
		this.reqUri = "/v2/member/registerMember";
	}

	public static class ResMemberRegisterMember extends ResBase
	{
		public String userIdEncoded;
	}
}
