/*
 * Describes a GET to the password certificate check endpoint, built on ReqVillageBase rather than
 * ReqBase. It sends the mobile number, certificate number and login id, and its response exposes a
 * body string.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqSmsAuthForPassword extends ReqVillageBase {
    public String userMobileNo;
    public String certNo;
    public String loginId;

    public ReqSmsAuthForPassword() {
        resClass = ResSmsAuthForPassword.class;
        reqUri = "/api/v1/password/cert/check";
        method = HttpClient.HttpMethod.HTTP_GET;
    }


    public static class ResSmsAuthForPassword extends ResBase {
        public String body;
    }
}
