/*
 * GET request that sends reqrGrpId to the registration polling endpoint. The reply holds one
 * RegiData per polled entry, each with a regiYn flag, counts and a device nickname.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqLg2DeviceRegiPolling extends ReqBase {

    public  static class RegiData{
        public String regiYn;
        /**
         * The request and success counts are strings, so parse them before comparing or adding.
         */
        public String reqCnt;
        public String successCnt;
        public String dvcNickNm;

    }

    public static class ResDeviceRegiPolling extends ResBase {
        /**
         * A fresh instance starts with an empty list rather than null.
         */
        public ArrayList<RegiData> pollingList = new ArrayList<>();
    }

    public String reqrGrpId;

    public ReqLg2DeviceRegiPolling() {
        resClass = ResDeviceRegiPolling.class;
        reqUri = "/v1/device/lg20/RegiPolling";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
