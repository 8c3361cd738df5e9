/*
 * GET request with no caller-set fields. It returns ProvInfo entries, each with an agreement kind
 * code, a URL and a version.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.List;

public class ReqMemberProvInfoReAgrList extends ReqBase {

    public static class ProvInfo {
        public String agrKindCd;
        public String agrKindUrl;
        public String provVer;
    }

    public static class ResMemberProvInfoReAgrList extends ResBase {
        /**
         * This field is declared as List with no initializer, so it is null on a fresh instance.
         */
        public List<ProvInfo> resultList;
    }

    public ReqMemberProvInfoReAgrList() {
        resClass = ResMemberProvInfoReAgrList.class;
        reqUri = "/v1/member/provInfoReAgrList";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
