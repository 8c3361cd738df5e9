package com.skt.sh.network.model;

import com.google.gson.annotations.SerializedName;
import com.skt.sh.network.HttpClient;
import com.skt.sh.util.DeviceUtils;

import java.util.ArrayList;

/**
 * 장치 등록용 동작기 리스트
 */
public class ReqDeviceDeviceList extends ReqBase {
    public String dvcKindCd;    //단말 종류
    public String dvcCd;    //단말코드
    public String aptiYn;    //아파트 여부
    public String magicYn;

    /**
     * isOnMap selects the path: true uses the hub path and false the plain deviceList path. Both
     * paths share ResDeviceDeviceList as the reply type.
     */
    public ReqDeviceDeviceList (boolean isOnMap) {
        this.resClass = ResDeviceDeviceList.class;
        if (isOnMap) { //On-Map
            this.reqUri = "/v1/device/hub/deviceList";
        } else { //브릿지등 다른 필요
            this.reqUri = "/v1/device/deviceList";
        }
        this.method = HttpClient.HttpMethod.HTTP_GET;
    }

    @SuppressWarnings({"unused", "ArraysAsListWithZeroOrOneArgument"})
    public static class ResDeviceDeviceList extends ResBase {
        @SerializedName("resultList")
        public ArrayList<DeviceListData> resultList = new ArrayList<>();
        @SerializedName("bridgeList")
        public ArrayList<BridgeList> bridgeList = new ArrayList<>();
        @SerializedName("dvcKindList")
        public ArrayList<DeviceKindList> dvcKindList = new ArrayList<>();
        @SerializedName("magicDvcKindList")
        public ArrayList<DeviceKindList> magicDvcKindList = new ArrayList<>();
        @SerializedName("magicPkg")
        public String magicPkg="";
        @SerializedName("wallpadCompanyList")
        public ArrayList<WallpadCompanyList> wallpadCompanyList;
    }
    @SuppressWarnings({"unused", "CanBeFinal"})
    public static class DeviceKindList {
        public String  supCd;
        public String  termsKindCd;
        public String  commCd;
        public String  commCdNm;
        public String  termsUrl;
    }

    @SuppressWarnings({"unused", "CanBeFinal"})
    public static class WallpadCompanyList {
        public String busiCd;
        public String busiNm;
        public String dvcImgUrl;
    }

    /**
     * Used both by bridgeList in the response and by customBridgeList in DeviceListData, so a
     * change here affects both.
     */
    public static class BridgeList {
        public String   rtnDvcId;
        public String   brdgDvcId;
        public String   dvcNickNm;
    }


    /**
     * A different class from ReqDeviceDeviceListForGroup.DeviceListData, which has the same simple
     * name. Qualify it by its outer class when both are in scope.
     */
    public static class DeviceListData {
        public String   dvcCd = "";
        public String   connMthdCd = "";
        public String   makerCd = "";
        public String   dvcKindCd = "";
        public String   dvcModelNo = "";
        public String   dvcNm = "";
        public String   appConnUrl = "";
        public String   appConnPort = "";
        public String   svcId = "";
        public String   dvcGuideUrl = "";
        public String   dvcGuideUrl2 = "";
        public String   wifiGuideUrl = "";
        public String   wifiGuideUrl2 = "";
        public String   wifiGuideUrl3 = "";
        public String   wifiGuideUrl4 = "";
        public String   wifiGuideUrl5 = "";
        public String   wifiGuideUrl11 = "";
        public String   wifiGuideUrl12 = "";
        public String   wifiGuideUrl13 = "";
        public String   wifiGuideUrl14 = "";
        public String   wifiGuideUrl15 = "";
        /**
         * Unlike its neighbours, oauthLoginUrl has no "" default and can be null.
         */
        public String   oauthLoginUrl;
        public String   bannerUrl = "";                 //배너 이미지
        public String   bannerLink = "";                //배너 링크
        public String   packageImgUrl = "";             //아파트 이미지
        public String   packageUrl = "";                //아파트 등록 URL
        public String   modelSsid = "";
        public String   makerId = "";
        public String   makerNm = "";
        public String   shCertId = "";
        public String   modelPre = "";
        public String   modelTypeInfo = "";
        /**
         * buyUrl, dvcImgUrl and dvcEtc1Info also start as null rather than "".
         */
        public String   buyUrl;
        public String   dvcImgUrl;
        public String   dvcEtc1Info;
        public String   dvcEtc2Info = "";               //data구조 하위폰 구조 "{"regOpt":"하위폰명"}" ||신규 H/W 첨부 필요
        public String   info1 = "";                     //초기 BLE등록 HEX 데이터 ||신규 H/W 첨부 필요
        public String   info2 = "";                     //초기 WiFi등록 SSID, PASSWD ||신규 H/W 첨부 필요
        public String   info3 = "";                     //초기 BLE Name prefix ||신규 H/W 첨부 필요
        public String   info4 = "";                     //초기 7x uuid rxuuid, txuuid 연산 필요 "{\"rxuuid\": \"11,22,3,4,5,,,\", \"txuuid\":\"12,1,2,3,4,,,\"}"
        public String   info5 = "";                     //초기 Ai스피커 등록 본체 DvcID 정보 ||NUGU 적용 단말
        public String   sysCertId = "";                 //SYS xtoken 처리 정보
        public String   sysUrl = "";                    //SYS xtoken 처리 URL
        public String   dvcManlUrl = "";                //제품 설명서 URL
        /**
         * Both counts are text. Parse them before comparing, because "10" < "9" holds as strings.
         */
        public String   regAbleCnt = "";                //단말 등록 가능 cnt
        public String   userDvcCnt = "";                //단말 등록 된 cnt
        //B2BRM 관련 정보
        public String   rentSeq;                   //렌탈 일련번호
        /**
         * Unlike bridgeList in the response, this list is null unless assigned, so check it before
         * iterating.
         */
        public ArrayList<BridgeList> customBridgeList;   //rentSeq에 따른 B2B 리스트
        public DeviceUtils.B2BKind mB2bKind;            //B2B구분 정보
        public String   freeYn;                         //무료단말 유무 정보 Y:무료 렌탈 :N:그 외
        public String   hubYn;                          //온맵 단말 유무 정보
        public String   nuguSupportYn;                  //누구 지원 단말 유무
        //BLE / ZIGBEE 네비 정보 (Wallpad 미적용)
        public String   dvcMainNavi;               //최초 등록 시 진입
        public String   dvcModeNavi;               //등록 유형 + 등록 및 회원가입
        public String   dvcRegiNavi;               //등록 유형 + 이미 회원
        //아파트인 경우 영상 가이드 url 정보
        public String   movieGuideUrl;

        //Wi-Fi 일반 단말 별 가이드 영상
        public String   newWifiGuideUrl1;          //Wi-Fi 스피커 제어부
        public String   newWifiGuideUrl2;          //TV,에어컨 등 제어부
        public String   newWifiGuideUrl3;          //제어부 하위폰 조작부(버튼, App)
        public String   newWifiGuideUrl4;          //하위폰 조작부
        public String   newWifiGuideUrl5;          //라즈베이지 im920등
        public String   newWifiGuideUrl6;          //스위치 하위폰 제어부

        //Wi-Fi 일반 단말 별 가이드 텍스트
        public String   wifiGuideTxt1;
        public String   wifiGuideTxt2;
        public String   wifiGuideTxt3;
        public String   wifiGuideTxt4;
        public String   wifiGuideTxt5;
        public String   wifiGuideTxt6;

        //Wi-Fi 일반 솔루션
        public String   wifiSolutionTxt1;
        public String   wifiSolutionTxt2;
        public String   wifiSolutionTxt3;
        public String   wifiSolutionTxt4;
        public String   wifiSolutionTxt5;
        public String   wifiSolutionTxt6;

    }
}
