/*
 * POST request sending the paid-service terms flag agr_yn; the reply's result object, read from
 * the JSON key result, holds a single string param.
 */
package com.skt.sh.network.model;

import com.google.gson.annotations.SerializedName;
import com.skt.sh.network.HttpClient;

public class ReqAptiGetMemregInfo extends ReqBase{

    public static class Result {
        public String param;
    }

    public static class ResAptiGetMemregInfo extends ResBase {
        @SerializedName("result")
        public Result result;
    }

    public String agr_yn;		//유료서비스 이용약관

    public ReqAptiGetMemregInfo(){
        resClass = ResAptiGetMemregInfo.class;
        reqUri = "/apti/getMemregInfo";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
