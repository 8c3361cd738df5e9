/*
 * Describes a POST that sends a silverSerNo and a mobile number to the serial number check
 * endpoint; the response returns a terms kind code and a terms URL.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqSilverFriendSerNoCheck extends ReqBase {

    public String silverSerNo;
    public String userMobileNo;

    public ReqSilverFriendSerNoCheck() {
        resClass = ResSilverFriendSerNoCheck.class;
        reqUri = "/v1/btv/silverFriend/serNo/check";
        method = HttpClient.HttpMethod.HTTP_POST;
    }


    public static class ResSilverFriendSerNoCheck extends ResBase {
        public String termsKindCd;
        public String termsUrl;
    }
}
