/*
 * POST request that forwards result_data, the UCMS result received from the device; the reply's
 * result returns the levy month.
 */
package com.skt.sh.network.model;

import com.google.gson.annotations.SerializedName;
import com.skt.sh.network.HttpClient;

public class ReqAptiRegResult extends ReqBase{

    /**
     * TICKET and DATA start as empty strings, so neither is null until assigned.
     */
    public static class ResultData {
        public String TICKET = "";
        public String DATA = "";
    }

    public static class Result {
        public String levy_ym;    //부과 년월
    }

    public static class ResAptiRegResult extends ResBase {
        @SerializedName("result")
        public Result result;
    }

    public String result_data;            // 단말로 부터받은 UCMS 결과 데이터

    public ReqAptiRegResult(){
        resClass = ResAptiRegResult.class;
        reqUri = "/apti/regResult";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
