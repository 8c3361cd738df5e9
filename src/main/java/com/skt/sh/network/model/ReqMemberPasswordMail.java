/*
 * GET request that sends a login id, mobile number, certification number and paramFlg to the
 * member password mail endpoint. The reply adds no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqMemberPasswordMail extends ReqBase {

    public static class ResMemberPasswordMail extends ResBase { }

    public String loginId;
    public String userMobileNo;
    public String certNo;
    public String paramFlg;

    public ReqMemberPasswordMail() {
        resClass = ResMemberPasswordMail.class;
        reqUri = "/v1/member/password/mail";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
