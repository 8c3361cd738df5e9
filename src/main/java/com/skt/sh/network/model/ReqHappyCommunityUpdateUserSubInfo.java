/*
 * POST request carrying happyCertNo to the member sub-info update endpoint. Its reply type
 * declares no fields beyond ResBase.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqHappyCommunityUpdateUserSubInfo extends ReqBase {

    public static class ResHappyCommunityUpdateUserSubInfo extends ResBase { }

    public String happyCertNo;

    public ReqHappyCommunityUpdateUserSubInfo() {
        resClass = ResHappyCommunityUpdateUserSubInfo.class;
        reqUri = "/v1/member/updateUserSubInfo";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
