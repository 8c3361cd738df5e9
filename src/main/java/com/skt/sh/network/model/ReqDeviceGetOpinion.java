package com.skt.sh.network.model;

import com.google.gson.annotations.SerializedName;
import com.skt.sh.network.HttpClient;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 아파트 개선 의견 조회
 */
public class ReqDeviceGetOpinion extends ReqBase {
    public ReqDeviceGetOpinion () {
        this.resClass = ResDeviceGetOpinion.class;
        this.reqUri = "/v1/device/getOpinion";
        this.method = HttpClient.HttpMethod.HTTP_GET;
    }

    public static class ResDeviceGetOpinion extends ResBase {
        /**
         * Starts empty.
         */
        @SerializedName("opinionList")
        public ArrayList<OpinionData> opinionList = new ArrayList<>();
    }

    /**
     * Serializable with no serialVersionUID. Changing its fields changes the computed ID, so
     * copies serialized earlier fail to read back.
     */
    public static class OpinionData implements Serializable {
        public String dvcCd;        //단말 코드
        public String regDtm;       //등록일
        public String contTxt;      //의견 내용
        public String dvcKindCd;    //단말 종류 코드
        public String dvcKindNm;    //단말 종류 명
        public String dvcNm;        //단말 명
        public String makerCd;      //제조사 코드
        public String makerNm;      //제조사 명
        public String userId;
    }
}
