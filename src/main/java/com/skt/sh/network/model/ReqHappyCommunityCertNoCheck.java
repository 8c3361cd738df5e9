/*
 * Posts a happyCertNo to the certificate-number check endpoint. The reply type carries a terms
 * kind code and a terms URL.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqHappyCommunityCertNoCheck extends ReqBase {
    public static class ResHappyCommunityCertNoCheck extends ResBase {
        public String termsKindCd;
        public String termsUrl;
    }

    public String happyCertNo;
    public ReqHappyCommunityCertNoCheck() {
        resClass = ResHappyCommunityCertNoCheck.class;
        reqUri = "/v1/happyCommunity/certNo/check";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
