/*
 * POST request that records a banner history entry for bannerNo; the reply declares no fields
 * beyond ResBase.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqBannerHist extends ReqBase{

    public static class ResBannerHist extends ResBase {
    }

    public String bannerNo; //배너번호

    public ReqBannerHist(){
        resClass = ResBannerHist.class;
        reqUri = "/v1/common/regBannerHist";
        method = HttpClient.HttpMethod.HTTP_POST;
    }

}
