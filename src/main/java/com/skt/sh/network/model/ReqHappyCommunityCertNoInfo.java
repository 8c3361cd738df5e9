/*
 * GET request with no caller-set fields, sent to the member certificate-number info endpoint. Its
 * reply type carries a single happyCertNo.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqHappyCommunityCertNoInfo extends ReqBase {

    public static class ResHappyCommunityCertNoInfo extends ResBase {
        public String happyCertNo;
    }

    public ReqHappyCommunityCertNoInfo() {
        resClass = ResHappyCommunityCertNoInfo.class;
        reqUri = "/v1/member/happyCommunity/certNo/info";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
