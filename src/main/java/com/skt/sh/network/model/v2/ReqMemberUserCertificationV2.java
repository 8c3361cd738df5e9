/*
 * Defines the POST /v2/member/userCertification call, which sends mobileNo and certNo. Its
 * response class declares no fields of its own.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

public class ReqMemberUserCertificationV2 extends ReqBase
{
	public String mobileNo;
	public String certNo;
	public ReqMemberUserCertificationV2()
	{
		super();
		this.resClass = ResMemberUserCertificationV2.class;
		this.reqUri = "/v2/member/userCertification";
		this.method = HttpClient.HttpMethod.HTTP_POST;
	}
	
	public static class ResMemberUserCertificationV2 extends ResBase
	{
	}
}
