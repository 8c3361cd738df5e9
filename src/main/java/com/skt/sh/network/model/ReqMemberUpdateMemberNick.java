/*
 * POST request that sends userNickNm to the nickname update endpoint. ResMemberInfo carries a
 * field with the same name.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqMemberUpdateMemberNick extends ReqBase {

    public static class ResMemberUpdateMemberNick extends ResBase { }

    public String userNickNm;

    public ReqMemberUpdateMemberNick() {
        resClass = ResMemberUpdateMemberNick.class;
        reqUri = "/v1/member/updateMember/nick";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
