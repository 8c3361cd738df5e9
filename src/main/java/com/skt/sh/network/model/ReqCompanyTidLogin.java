/*
 * Sends a GET to /v1/company/tidLogin that logs in with a T-ID token. It reads back the same
 * fields as the V4 member login response.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.v4.ReqMemberLoginV4;

import java.io.Serializable;

public class ReqCompanyTidLogin extends ReqBase {

	public String dvcOsNm = "ALADDIN"; // 장치 OS 명
	public String company = "NUGU"; // 누구 연결 사업자
	public String tIdTknVal; // 장치 T-ID 연동 인증 Token

	public ReqCompanyTidLogin() {
		super.resClass = ResCompanyTidLogin.class;
		super.reqUri = "/v1/company/tidLogin";
		super.method = HttpClient.HttpMethod.HTTP_GET;
	}

	/**
	 * Adds only the Serializable declaration to the V4 login response type.
	 */
	public static class ResCompanyTidLogin extends ReqMemberLoginV4.ResMemberLoginV4 implements Serializable {}
}
