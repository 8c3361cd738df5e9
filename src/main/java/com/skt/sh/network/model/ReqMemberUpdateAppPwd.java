/*
 * POST request that sends appPwd to the update endpoint. ReqMemberCheckAppPwd posts the same field
 * to the check endpoint.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqMemberUpdateAppPwd extends ReqBase {

    public static class ResMemberUpdateAppPwd extends ResBase { }

    public String appPwd;

    public ReqMemberUpdateAppPwd() {
        resClass = ResMemberUpdateAppPwd.class;
        reqUri = "/v1/member/update/appPwd";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
