/*
 * Describes a GET request to /v1/device/deviceEtc keyed by one device id, and the flat response
 * shape it expects. The constructor fills the inherited response class, path and method, so a new
 * instance is ready once dvcId is set.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDeviceDeviceEtc extends ReqBase {
    public String dvcId;

    public ReqDeviceDeviceEtc () {
        this.resClass = ResDeviceDeviceEtc.class;
        this.reqUri = "/v1/device/deviceEtc";
        this.method = HttpClient.HttpMethod.HTTP_GET;
    }

    /**
     * None of these fields has an initialiser, so each stays null until assigned; all values,
     * including versions and Y/N flags, are kept as strings.
     */
    public static class ResDeviceDeviceEtc extends ResBase {
        public String   dvcKindCd;
        public String   dvcKindNm;
        public String   makerNm;
        public String   dvcMainNm;
        public String   dvcNm;
        public String   agentCd;                //md5사용
        public String   dvcType;                //유니크하게 on ->on, hub ->onmap으로 해야함(서버 정의)
        public String   appVer;
        public String   newAppVer;
        public String   lastVerYn;
        public String   dlUrl;
        public String   dvcGuideUrl;
        public String   callCenterInfoUrl;
        public String   dvcImgUrl;
        public String   wifiStrength;
        public String   regDtm;
        public String   dvcEtc1Info;
        public String   dvcEtc2Info;
        public String   dvcEtc3Info;
        public String   dvcBannerImgUrl;            //배너 이미지
        public String   dvcBannerLink;              //배너 클릭시 urllink
        public String   UpdateYn;                   //고객센터 최신화 여부
    }
}
