/*
 * POST request sending several Yn agreement flags together with an agreement kind code to the
 * additional-service agreement endpoint. The reply adds no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqMemberUpdateMemberAddSvcProvAgr extends ReqBase {

    public static class ResMemberUpdateMemberAddSvcProvAgr extends ResBase { }

    public String ariAgrYn;
    public String locAgrYn;
    public String infAgrYn;
    public String provAgrYn;
    /**
     * ReqMemberUpdateMemberAddSvcProvAgr2 sends just a kind code and one agrYn, rather than a flag
     * per kind.
     */
    public String agrKindCd;

    public String mktAgrYn;

    public ReqMemberUpdateMemberAddSvcProvAgr() {
        resClass = ResMemberUpdateMemberAddSvcProvAgr.class;
        reqUri = "/v1/member/updateMember/addSvcProvAgr";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
