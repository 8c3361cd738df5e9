/*
 * Describes a POST on ReqVillageBase to the member updateMsgAreaAll endpoint; it sends one member
 * status code and expects an empty response type.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqUpdateMsgAreaAll extends ReqVillageBase {
    public String userStatCd;	// 회원상태 구분 코드


    public ReqUpdateMsgAreaAll() {
        resClass = ResUpdateMsgAreaAll.class;
        reqUri = "/api/v1/member/updateMsgAreaAll";
        method = HttpClient.HttpMethod.HTTP_POST;
    }


    public static class ResUpdateMsgAreaAll extends ResBase {

    }
}
