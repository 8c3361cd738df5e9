/*
 * Describes a POST to the wallpad service item order change endpoint for one partner and home. It
 * carries a list of service item codes, each paired with its display sequence.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqWallpadSvcItemOrderChange extends ReqBase {
    public String partnerId;    // 전달할 partnerId
    public String homeId;	// 홈아이디
    /**
     * Starts as an empty list rather than null, so entries can be appended right after
     * construction.
     */
    public ArrayList<SvcItemOrderList> svcItemList = new ArrayList<>();


    public ReqWallpadSvcItemOrderChange() {
        resClass = ResWallpadSvcItemOrderChange.class;
        reqUri = "/v1/wallpad/svcItem/order/change";
        method = HttpClient.HttpMethod.HTTP_POST;
    }

    public static class SvcItemOrderList {
        public String svcItemCd;	// 서비스 아이템 코드
        public String dispSeq;	// 화면 표시 순서

    }


    public static class ResWallpadSvcItemOrderChange extends ResBase {
    }
}
