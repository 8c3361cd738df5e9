package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqCommonDeviceOpr extends ReqVillageBase {

    public static class HistoryTypeList {
        public String rtnDvcId = "";
        public String dvcNickNm = "";
    }

    public static class HistoryList {
        public String user_id = "";
        public String msgClassNo = ""; // 메시지 분류 상위노드
        public String actMsg = ""; // 변환된 메시지
        public String readYn = "";
        public String emgYn = "";
        public String msgSust = ""; // 내용만
        public String msgChCd = ""; // 메시지 채널(푸시/방문증/도어)
        public String sendSer = "";
        public String dvcKindCd = "";
        public String dvcCd = "";
        public String dvcNm = ""; // 제품명
        public String sendHm = ""; // 6자리
        public String sendMd = ""; // 6자리
        public String fileNm = ""; // https://
    }

    public static class CommonDeviceOprResponse {
        public ArrayList<HistoryTypeList> selectList = new ArrayList<HistoryTypeList>();
        /**
         * Unlike selectList, this has no initializer. It is null when the response omits
         * resultList, so check it before iterating.
         */
        public ArrayList<HistoryList> resultList;
    }

    /**
     * The concrete subclass keeps CommonDeviceOprResponse in its class signature, where it
     * survives erasure. A raw CommonResponse.class could not carry that type for reflective
     * parsing.
     */
    public static class ResCommonDeviceOpr extends CommonResponse<CommonDeviceOprResponse> {
    }

    public String rtnDvcId; //DvcID
    public String searchKey;
    public String sendFlag; //최근이력
    public String msgTypeInfo; //메시지 종류
    public String sendSer; // 몇 부터 몇 까지 정보를 가져올 것인지 정함.( 예: "0+6" : 0 부터 6번째까지. "6+6" : 6번째 부터 12번째까지)
    /**
     * Primitive, so it is 0 when unset and is always serialized, even by getGsonNotNull.
     */
    public int count;

    public ReqCommonDeviceOpr() {
        resClass = ResCommonDeviceOpr.class;
        reqUri = "/api/v1/common/deviceOpr";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
