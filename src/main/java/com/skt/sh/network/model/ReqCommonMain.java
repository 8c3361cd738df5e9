package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqCommonMain extends ReqBase {

    /**
     * Field names are the JSON keys and match case-sensitively, so reserveYN fills only from
     * "reserveYN", never from "reserveYn".
     */
    public static class UserDeviceData {
        public String rtnDvcId; // get
        public String dvcKindCd; // get
        public String dvcCd; // get
        public String controlYn; // get
        public String dvcId; // get
        public String connStatYn; // get
        public String dvcNickNm; // get
        public String modeFuncCd; // get
        public String makerCd; // get
        public String modeRelCd; // get
        public String dvcType; // get
        public String dvcMainNavi; // get
        public String dvcModeNavi; // get
        public String dvcRegiNavi; // get
        /**
         * Counts are Strings: a JSON number 4 arrives as "4". Parse them before adding dvcCnt,
         * onCnt or offCnt.
         */
        public String dvcCnt; // get
        public String onCnt; // get
        public String offCnt; // get
        public String payUseCd; // get
        public String needDvcKindYn; // get
        public String regSerialNo; // get
        public String reserveYN;
        public String tempFlag; // get
        public String hopTemp; // get
        public String dvcOprTemp; // get
        public String curTemp; // get
        public String offDtm; // get
        public String dvcNotiYn1;
        public String dvcNotiYn2; // 지인 기기 수신 설정
    }

    public static class GroupUserData {
        public String svrfileUrl;
        public String userIndex;
    }

    public static class ForeCastData {
        public String index;
        public String foreCd; // get
        public String foreTemp; // get
        public String foreHour; // get
    }

    public static class ContxtData {
        public String contxt;
    }

    public static class ResCommonMain extends ResBase {
        /**
         * Lists start empty, so a missing key keeps them empty, while an explicit JSON null
         * replaces them with null.
         */
        public ArrayList<ContxtData> contxtList = new ArrayList<>();
        public String notific; // get

        public String dvcTemp; // get
        public String dvcTempStatTxt; // get
        /**
         * Weather values are Strings whatever their JSON type, so 23.5 arrives as "23.5" and must
         * be parsed before comparing.
         */
        public String temp; // get
        public String tempLevel; // get
        public String snow;
        public String rain; // get
        public String hmdt; // get
        public String hmdtLevel; // get
        public String wind; // get
        public String dvcHmdt; // get
        public String dvcHmdtStatTxt; // get
        public String thunder;
        public String cloud;

        public String modeDeviceCnt; // get
        public String modeSer; // get
        public String modeNm; // get
        public String modeStat; // get
        public String modeRelDvcYn; // get  추가
        public String detailModeRelDvcYn; // get 추가
        public String rsdcDefltAddr; // get
        public String rsdcDetailAddr; // get
        public String rsdcLatLoca; // get
        public String rsdcLongLoca; // get
        public String sosRegYn; // get
        public String weathStatCd; // get
        public String weathStatNm; // get
        public ArrayList<ForeCastData> foreCastList = new ArrayList<>();

        public ArrayList<GroupUserData> groupUserList = new ArrayList<>();
        public ArrayList<UserDeviceData> userDeviceList = new ArrayList<>();

        public String payHistYn;
        public String emgncyInviteYn; // 지인 기기 수신 설정
        public String emgncyInviteComent; // 지인 기기 수신 설정
        public String advtYn; // get
        public String advtImgUrl; // get
        public String advtImgNum; // get
        public String advtLink; // get

        public String mainBannerUrl; // get
        public String mainBannerLink; // get
    }

    /**
     * Coordinates are Strings, so the caller decides their precision when formatting them before
     * assignment.
     */
    public String rsdcLatLoca;      //단말에서 전송한 위도
    public String rsdcLongLoca;     //단말에서 전송한 경도

    public ReqCommonMain() {
        resClass = ResCommonMain.class;
        reqUri = "/v1/common/main";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
