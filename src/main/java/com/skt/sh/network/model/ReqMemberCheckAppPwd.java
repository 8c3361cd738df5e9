/*
 * POST request that sends appPwd to the member app-password check endpoint. The reply class,
 * ResMemberCheckedAppPwd, adds no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqMemberCheckAppPwd extends ReqBase {

    public static class ResMemberCheckedAppPwd extends ResBase { }

    public String appPwd;

    public ReqMemberCheckAppPwd() {
        resClass = ResMemberCheckedAppPwd.class;
        reqUri = "/v1/member/check/appPwd";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
