/*
 * Describes a GET to the widget device kind list endpoint, keyed by service type and device kind
 * code; each listed device reuses ReqWidgetSetVillageList.UserDeviceData.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqWidgetSetDvcKindList extends ReqBase {
    public String svcType;	// 서비스 구분 코드
    public String dvcKindCd;	// 디바이스 종류 코드

    public ReqWidgetSetDvcKindList() {
        resClass = ResWidgetSetDvcKindList.class;
        reqUri = "/v1/widget/set/dvcKindList";
        method = HttpClient.HttpMethod.HTTP_GET;
    }


    public static class ResWidgetSetDvcKindList extends ResBase {
        /**
         * Starts empty, so the list is non-null even before any entries are filled in.
         */
        public ArrayList<ReqWidgetSetVillageList.UserDeviceData> dvcList = new ArrayList<>();	// 디바이스 목록
    }
}
