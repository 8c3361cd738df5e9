/*
 * POST request with no fields of its own that checks registration and paid-service agreement; the
 * reply's result gives reg_yn and agr_yn, each "1" when complete, plus the terms URL.
 */
package com.skt.sh.network.model;

import com.google.gson.annotations.SerializedName;
import com.skt.sh.network.HttpClient;

public class ReqAptiRegAgrCheck extends ReqBase {

    public static class Result {
        public String reg_yn;    //"1" 이면 등록완료
        public String agr_yn;    //"1" 이면 유료서비스동의 완료
        public String agr_url;    //"유료서비스 이용약관 url
    }

    public static class ResAptiRegAgrCheck extends ResBase {
        @SerializedName("result")
        public Result result;
    }

    public ReqAptiRegAgrCheck() {
        resClass = ResAptiRegAgrCheck.class;
        reqUri = "/apti/regAgrCheck";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
