/*
 * Describes a POST to the member updateUserSubInfo endpoint carrying only a silverSerNo value; the
 * response type adds nothing beyond ResBase.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqSilverFriendUpdateUserSubInfo extends ReqBase {
    public String silverSerNo;	// 실버프렌드 새로운 일련번호


    public ReqSilverFriendUpdateUserSubInfo() {
        resClass = ResSilverFriendUpdateUserSubInfo.class;
        reqUri = "/v1/member/updateUserSubInfo";
        method = HttpClient.HttpMethod.HTTP_POST;
    }


    public static class ResSilverFriendUpdateUserSubInfo extends ResBase {

    }
}
