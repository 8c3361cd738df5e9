/*
 * PUT request on ReqVillageBase that sends certToken and loginPwd and reads the reply as plain
 * ResBase.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqChangePassword extends ReqVillageBase {

    public String certToken;
    public String loginPwd;

    public ReqChangePassword() {
        resClass = ResBase.class;
        reqUri = "/api/v1/password";
        method = HttpClient.HttpMethod.HTTP_PUT;
    }
}
