/*
 * GET request to the member info endpoint that takes no caller-set fields. ResMemberInfo returns
 * the nickname, mobile number, residence address and coordinates, many Yn agreement flags and a
 * list of B2bInfo entries. Both ResMemberInfo and B2bInfo implement Serializable, so a whole reply
 * can go through Java serialization. That only holds while every field type added here is also
 * serializable.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.io.Serializable;
import java.util.ArrayList;

public class ReqMemberInfo extends ReqBase {

    public static class B2bInfo implements Serializable {
        public String partnerId;
        public String building;
        public String partnerNm;
        public String floor;
        public String busiCd;
        public String homeId;
        public String household;
        public String busiNm;
        public String authId;
        public String housedDate;
        public String outYn;
    }

    public static class ResMemberInfo extends ResBase implements Serializable {
        public String userNickNm;
        public String userAuthCd;
        public String userMobileNo;
        /**
         * This list starts empty on a fresh instance. ArrayList is itself Serializable, which
         * keeps the enclosing reply serializable.
         */
        public ArrayList<B2bInfo> b2bInfo = new ArrayList<>();
        public String rsdcDefltAddr;
        public String rsdcDetailAddr;
        /**
         * Longitude and latitude are held as strings, so convert them before any arithmetic. The
         * same four address fields are what ReqMemberUpdateMemberAddress sends.
         */
        public String rsdcLongLoca;
        public String rsdcLatLoca;
        public String mktAgrYn;
        public String mktAfterYn;
        public String mktAgrDtm;
        public String b2bUseYn;
        public String bemeAgrYn;
        public String modeSer;
        public String svrfileUrl;
        public String inTrgStat;
        public String outTrgStat;
        public String rnmCertYn;
        public String dvChgCnt;
        public String dvcChgMsg;
        public String notifSetYn;
        public String locAgrYn;
        public String tidMdn;
        public String tidEmail;
        public String tidMdnVrfd;
        public String tidEmailVrfd;
        public String ptbKindUrl;
        public String ptbAgrYn;
        public String expEndDay;
    }

    public ReqMemberInfo() {
        resClass = ResMemberInfo.class;
        reqUri = "/v1/member/info";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
