/*
 * Describes a GET to the silverFriend serial number info endpoint with no request fields; the
 * response returns one silverSerNo string.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqSilverFriendSerNoInfo extends ReqBase {

    public ReqSilverFriendSerNoInfo() {
        resClass = ResSilverFriendSerNoInfo.class;
        reqUri = "/v1/member/silverFriend/SerNo/info";
        method = HttpClient.HttpMethod.HTTP_GET;
    }


    public static class ResSilverFriendSerNoInfo extends ResBase {
        public String silverSerNo;
    }
}
