/*
 * Describes a GET to /v4/member/login2 that sends credential and token fields, with dvcOsNm preset
 * to "Android". The reply ResMemberLoginV4 extends ReqMemberInfo.ResMemberInfo, so it carries that
 * type's fields plus the login-specific ones, and nests one OutB2bInfo object.
 * ReqMemberLoginPlusV5 extends this reply type, so any field added here also appears in that
 * reply.
 */
package com.skt.sh.network.model.v4;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.ReqMemberInfo;

import java.io.Serializable;

public class ReqMemberLoginV4 extends ReqBase{

    public String loginId;
    public String loginPwd;
    public String dvcTknVal;
    public String dvcOsNm = "Android";
    public String pushTknVal;
    public String ukyUseConfirmYn;

    public ReqMemberLoginV4() {
        super();
        resClass = ResMemberLoginV4.class;
        reqUri = "/v4/member/login2";
        method = HttpClient.HttpMethod.HTTP_GET;
    }

    /**
     * Implements Serializable because ResMemberLoginV4, which is Serializable, holds an instance
     * in a non-transient field; Java serialization fails on such a field otherwise. Every field is
     * a String, including dvcTotalCnt.
     */
    public static class OutB2bInfo implements Serializable{
        public String connInfo;
        public String partnerId;
        public String partnerNm;
        public String busiCd;
        public String busiNm;
        public String household;
        public String villImg;
        public String dvcTotalCnt;
        public String authId;
        public String outYn;
        public String hostId;
        public String homeId;
        public String housedDate;
        public String building;
        public String floor;
        public String useYn;
        public String wateremgYn;
    }


    public static class ResMemberLoginV4 extends ReqMemberInfo.ResMemberInfo implements Serializable{

        public String loginId;
        public String detailCd;

        // RISE_SIGNUP, UKEY_SAVE
        public String userStatCd;
        public String prodNm;
        public String ukyUseYn;
        public String ukyAddScrbYn;
        public String ukyRepYn;

        public String userCertTknVal;  //  RISE가입 정보 확인 용 토큰값
        public String userIdEncoded;

        public OutB2bInfo outB2bInfo;

        // v4 추가항목(ULink)
        public String hstId;
        public String userId;
        public String amqpPushTkn;
        public String ariAgrYn;

    }
}
