/*
 * GET request that sends a login id, nickname, mobile number and paramFlg to the
 * temporary-password endpoint. Its reply type adds no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqMemberSendTempPwd extends ReqBase {

    public static class ResMemberSendTempPwd extends ResBase {
    }

    public String loginId;
    public String userNickNm;
    public String userMobileNo;
    public String paramFlg;

    public ReqMemberSendTempPwd() {
        resClass = ResMemberSendTempPwd.class;
        reqUri = "/v1/member/sendTempPwd";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
