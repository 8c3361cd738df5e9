/*
 * GET request that polls equipment registration for the group reqrGrpId; each pollingList entry
 * gives the requested and succeeded equipment counts and the registration state as strings.
 */
package com.skt.sh.network.model;

import com.google.gson.annotations.SerializedName;
import com.skt.sh.network.HttpClient;

import java.io.Serializable;
import java.util.ArrayList;

public class ReqB2bRegiPolling extends ReqBase {

    public static class RegiData implements Serializable{
        /**
         * Pins the serialization version, so serialized RegiData stays readable while the fields
         * remain compatible.
         */
        private static final long serialVersionUID = 1L;

        public String reqCnt;   //요청 장비수
        public String successCnt;   //성공 장비수
        public String regiYn;   //장비등록상태
        }

    public static class ResB2bRegiPolling extends ResBase {
        /**
         * pollingList starts as an empty list, so it is non-null until something assigns it.
         */
        @SerializedName("pollingList")
        public ArrayList<RegiData> pollingList = new ArrayList<RegiData>();
    }

    public String reqrGrpId; //그룹ID

    //  B2B 인증 버전 장비등록
    public ReqB2bRegiPolling() {
        resClass = ResB2bRegiPolling.class;
        reqUri = "/v1/device/b2bRegiPolling";
        method = HttpClient.HttpMethod.HTTP_GET;
    }

}
