/*
 * POST request carrying the locAgrYn, infAgrYn and mktAgrYn flags to the member terms update
 * endpoint. Its reply type declares no fields beyond ResBase.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqMemberTermsUpdate extends ReqBase {

    public static class ResMemberTermsUpdate extends ResBase {
    }

    public String locAgrYn; //	위치 정보 이용약관 동의여부
    public String infAgrYn;
    public String mktAgrYn; //	마케팅활용 별도 동의

    public ReqMemberTermsUpdate() {
        resClass = ResMemberTermsUpdate.class;
        reqUri = "/v1/member/terms/update";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
