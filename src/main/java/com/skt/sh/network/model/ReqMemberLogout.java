package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

/**
 * Extends ReqVillageBase, not ReqBase; its path carries the /api prefix.
 */
public class ReqMemberLogout extends ReqVillageBase {

    public static class ResMemberLogout extends ResBase { }

    public ReqMemberLogout() {
        resClass = ResMemberLogout.class;
        reqUri = "/api/v1/member/logout";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
