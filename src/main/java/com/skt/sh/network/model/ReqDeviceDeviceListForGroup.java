package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

/**
 * 그룹 단말 리스트 조회 수신 모델
 */
public class ReqDeviceDeviceListForGroup extends ReqBase {

    /**
     * Declares no query fields. It only fixes GET, the path and the reply type.
     */
    public ReqDeviceDeviceListForGroup () {
        this.resClass = ResDeviceDeviceListForGroup.class;
        this.reqUri = "/v1/device/deviceListForGroup";
        this.method = HttpClient.HttpMethod.HTTP_GET;
    }

    public static class ResDeviceDeviceListForGroup extends ResBase {
        /**
         * The counts are text. Parse both before comparing b2bRegiCnt with b2bTotalCnt, since "9"
         * > "10" holds as strings.
         */
        public String b2bTotalCnt;      //B2BRMCP 제한 사항 갯수
        public String b2bOutYn;         //B2BRMCP 데이터 Corp., Home 구분 Y:Corp. Home:N
        public String b2bRegiCnt;       //등록된 그룹 단말 갯수
        public String nuguDvcYn;        //누구 단말 구분
        /**
         * Both lists start empty and hold this file's DeviceListData, not the class of the same
         * name in ReqDeviceDeviceList.
         */
        public ArrayList<DeviceListData> resultList = new ArrayList<>();
        public ArrayList<DeviceListData> aptiItemList = new ArrayList<>();
    }

    /**
     * No field has an initializer, so each stays null until assigned.
     */
    public static class DeviceListData {
        public String dvcId;
        public String dvcCd;            //단말코드
        public String dvcNickNm;        //그룹 이름
        public String dvcKindCd;
        public String dvcKindNm;
        public String contTxt;
        public String connStatYn;       //단말 연결 상태	N, Y
        public String rtnDvcId;         //대표 단말ID
        public String connMthdCd;       //연결 방법 코드	ir(IR), blt(BLE), zig(Zigbee), wfi(Wi-Fi)
        public String makerCd;          //제조사 코드
        public String makerNm;          //제조사 명
        public String curTemp;          //현재 온도
        public String hopTemp;          //희망 온도
        public String contextYn;
        public String dvcType;          //접근 타입	on:온맵, sh:sh api
        public String masterId;
        public String brgType;
        public String apStatCd;
        public String regDvcStatCd;
        public String oprStatCd;
        public String controlYn;
        public String autoDvcYn;
        public String apDvcNm;
        public String regSerialNo;      //일련번호
        public String lg10Yn;
        public String companyUserId;
        public String oauthLoginUrl;    //OAuth2.0용 login url
        public String packageUrl;       //아파트 등록 URL
        public String svcItemCd;        //서비스 아이템 구분용 코드
        public String b2bDvcNm;         //자체선별 단말 identify를 위한 코드
        public String b2bDvcYn;         //자체선별 단말 Y:자체선별 N:그외
        public String info1;            //field data (lock단말 : Lock name|Lock type  IOT)
        public String dvcDesc;          //단말 상세 구분명 예 "수면"
        public String freeYn;           //무료단말 유무 정보 Y:무료 렌탈 :N:그 외
        public String dvcMainNavi;
        public String dvcModeNavi;
        public String dvcRegiNavi;

    }
}
