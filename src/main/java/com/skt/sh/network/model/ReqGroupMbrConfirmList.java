/*
 * Builds a GET request for the group member-confirmation list endpoint. The constructor ties it to
 * ResGroupMbrConfirmList, which holds one GroupInviteData per invite.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqGroupMbrConfirmList extends ReqBase {

    public static class GroupInviteData {
        public String invtStatCd;
        public String invtStatNm;
        public String srchUserId;
        public String userNickNm;
    }

    public static class ResGroupMbrConfirmList extends ResBase {
        /**
         * This list has no initializer, so it is null on a fresh instance and must be checked
         * before iterating.
         */
        public ArrayList<GroupInviteData> resultList;
    }

    public ReqGroupMbrConfirmList() {
        resClass = ResGroupMbrConfirmList.class;
        reqUri = "/v1/group/mbrConfirm/list";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
