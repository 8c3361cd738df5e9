/*
 * GET request for the licence terms URL that sends the OS name and app version, "Android" and
 * "4.0.0" by default. The reply wraps termsUrl in CommonResponse rather than extending ResBase.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqCommonLicence  extends ReqVillageBase {

    public static class CommonLicenceResponse {
        public String termsUrl;
    }

    public static class ResCommonLicence extends CommonResponse<CommonLicenceResponse> {
    }

    public String dvcOsNm = "Android";
    public String appVersion = "4.0.0";

    public ReqCommonLicence() {
        resClass = ResCommonLicence.class;
        reqUri = "/api/v1/common/licence";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
