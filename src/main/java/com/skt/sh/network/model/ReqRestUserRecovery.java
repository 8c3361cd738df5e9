/*
 * Describes a POST to the member restUserRecovery endpoint. It carries the mobile number,
 * nickname, user id, certificate number, OS name, token value and four agreement flags, and its
 * response holds a returned user id field.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqRestUserRecovery extends ReqBase {
    public String userMobileNo;
    public String userNickNm;
    public String userId;
    public String certNo;
    public String dvcOsNm;
    public String dvcTknVal;
    public String mktAgrYn;
    public String locAgrYn;
    public String ariAgrYn;
    public String infAgrYn;

    public ReqRestUserRecovery() {
        resClass = ResRestUserRecovery.class;
        reqUri = "/v1/member/restUserRecovery";
        method = HttpClient.HttpMethod.HTTP_POST;
    }


    public static class ResRestUserRecovery extends ResBase {
        public String userIdEncoded;	// 회원 ID (암호화)
    }
}
