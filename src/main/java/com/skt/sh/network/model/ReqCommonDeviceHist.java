/*
 * GET request with no fields of its own that fetches device history: the string lists inTempArr
 * and outTempArr, daily use times per device kind, a recommended temperature and display texts.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqCommonDeviceHist extends ReqBase{

    public static class DailyUserTimeInfoList {
        /**
         * Each field starts as an empty string, so none is null until assigned.
         */
        public String dvcKindCd = "";
        public String dvcKindNm = "";
        public String useTime = "";
        public String neiUseTime = "";
    }

    public static class ResCommonDeviceHist extends ResBase {
        /**
         * The lists start empty rather than null.
         */
        public ArrayList<String> inTempArr = new ArrayList<String>();
        public ArrayList<String> outTempArr = new ArrayList<String>();
        public ArrayList<DailyUserTimeInfoList> dailyUseTimeInfoList = new ArrayList<DailyUserTimeInfoList>();
        public String recomTemp = "";
        public String dispDay = "";
        public String tempInfoTxt = "";
    }

    public ReqCommonDeviceHist(){
        resClass = ResCommonDeviceHist.class;
        reqUri = "/v1/common/deviceHist";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
