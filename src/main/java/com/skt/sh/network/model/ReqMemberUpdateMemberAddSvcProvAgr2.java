/*
 * POST request that sends a single agrKindCd together with its agrYn flag to the addSvcProvAgr2
 * endpoint. The reply type adds no fields to ResBase.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqMemberUpdateMemberAddSvcProvAgr2 extends ReqBase {

    public static class ResMemberUpdateMemberAddSvcProvAgr2 extends ResBase { }

    public String agrKindCd;
    public String agrYn;

    public ReqMemberUpdateMemberAddSvcProvAgr2() {
        resClass = ResMemberUpdateMemberAddSvcProvAgr2.class;
        reqUri = "/v1/member/updateMember/addSvcProvAgr2";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
