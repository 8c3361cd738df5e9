/*
 * Describes the v7 password login GET request and the response model it expects. The instance
 * initializer sets the inherited response class, URI and method, and the public fields hold the
 * request values, with dvcOsNm defaulting to "Android". MemberLoginInfo is the payload type of
 * ResMemberLoginV7. It extends the member-info response with login, certification and flag fields
 * and nests an OutB2bInfo. The tId login request reuses the same response type.
 */
package com.skt.sh.network.model.v7;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqMemberInfo;
import com.skt.sh.network.model.ReqVillageBase;

import java.io.Serializable;

public class ReqMemberLoginV7 extends ReqVillageBase
{
    {
        // Runs after the superclass constructor but before any constructor body, so every instance
        // already points at this endpoint and response type when its fields are filled in.
        resClass = ResMemberLoginV7.class;
        reqUri = "/api/v7/member/login";
        method = HttpClient.HttpMethod.HTTP_GET;
    }

    public String loginType;
    public String loginId;
    public String loginPwd;
    public String tId;
    public String dvcTknVal;
    public String pushTknVal;
    public String dvcOsNm = "Android";

    /**
     * Binds the generic common response to MemberLoginInfo so the payload is parsed into that
     * type; it adds no members.
     */
    public static class ResMemberLoginV7 extends ReqBase.CommonResponse<MemberLoginInfo> {
    }
    public static class MemberLoginInfo extends ReqMemberInfo.ResMemberInfo implements Serializable
    {
        public String loginId;
        public String userEmail;
        public String userId;
        public String hstId;
        public String isCertYn;
        public String ukyUseYn;
        public String tidAccountYn;
        public String termsAgreeYn;
        public String ariAgrYn;
        public String ukyAddScrbYn;
        public String ukyRepYn;
        public String amqpPushTkn;
        public String userIdEncoded;
        public String userCertTknVal;
        public String detailCd;
        public String smartVillageYn;
        public String smartVillageApproveYn;
        public String userStatCd;
        public String prodNm;

//      거점센터관련 필드
        public OutB2bInfo outB2bInfo;

    }
    /**
     * Every value here, counts and dates included, is held as a string. The class must be
     * Serializable because MemberLoginInfo is Serializable and holds it in a field; otherwise
     * serializing a login result would fail.
     */
    public static class OutB2bInfo implements Serializable {
        public String authId;
        public String hostId;
        public String homeId;
        public String busiCd;
        public String busiNm;
        public String household;
        public String housedDate;
        public String building;
        public String floor;
        public String wateremgYn;
        public String connInfo;
        public String dvcTotalCnt;
        public String useYn;
        public String outYn;
        public String villImg;
        public String partnerId;
        public String partnerNm;
    }
}
