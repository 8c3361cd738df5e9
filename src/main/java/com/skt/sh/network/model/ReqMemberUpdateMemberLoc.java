/*
 * POST request that sends only the locAgrYn flag to the member location update endpoint. The reply
 * type declares no fields of its own.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqMemberUpdateMemberLoc extends ReqBase {

    public static class ResMemberUpdateMemberLoc extends ResBase { }

    public String locAgrYn;

    public ReqMemberUpdateMemberLoc() {
        resClass = ResMemberUpdateMemberLoc.class;
        reqUri = "/v1/member/updateMember/loc";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
