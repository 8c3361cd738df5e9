/*
 * GET request that looks up login ids by userMobileNo. The reply wraps each id in its own LoginId
 * object inside resultList.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqMemberSearchLoginId extends ReqBase {

    public static class LoginId {
        public String loginId;
    }

    public static class ResMemberSearchLoginId extends ResBase {
        /**
         * Empty, not null, on a fresh instance, so a reply with no matches can be iterated.
         */
        public ArrayList<LoginId> resultList = new ArrayList<>();
    }

    public String userMobileNo;

    public ReqMemberSearchLoginId() {
        resClass = ResMemberSearchLoginId.class;
        reqUri = "/v1/member/searchLoginId";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
