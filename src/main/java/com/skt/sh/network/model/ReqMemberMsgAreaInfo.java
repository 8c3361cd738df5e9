/*
 * GET request with no caller-set fields, sent to the member message-area info endpoint. The reply
 * holds a list of NotiData, each with notification time settings and per-category Yn flags.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqMemberMsgAreaInfo extends ReqBase {

    /**
     * Every setting here is a string, including the start and end times and the day code. Callers
     * compare text values rather than booleans or numbers.
     */
    public static class NotiData {
        public String mktAgrYn;
        public String mktAgrDtm;
        public String timeKindCd;
        public String reptDowCd;
        public String startTime;
        public String endTime;
        public String msgEventYn;
        public String msgSmartOptYn;
        public String msgAirYn;
        public String msgDefectYn;

        public String msgGoodsChgYn;
    }

    public static class ResMsgAreaInfoList extends ResBase {
        /**
         * The list starts empty rather than null on a fresh instance.
         */
        public ArrayList<NotiData> msgAreaInfoList = new ArrayList<NotiData>();
    }


    public ReqMemberMsgAreaInfo() {
        resClass = ResMsgAreaInfoList.class;
        reqUri = "/v1/member/msgAreaInfo";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
