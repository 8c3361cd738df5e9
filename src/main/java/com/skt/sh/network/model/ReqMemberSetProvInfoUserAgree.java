/*
 * POST request that sends lists of agreed and disagreed kind codes. It uses plain ResBase as its
 * reply type.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.List;

public class ReqMemberSetProvInfoUserAgree extends ReqBase {

    public List<String> agreeKindCd;
    public List<String> disagreeKindCd;

    public ReqMemberSetProvInfoUserAgree() {
        resClass = ResBase.class;
        reqUri = "/v1/member/setProvInfoUserAgree";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
