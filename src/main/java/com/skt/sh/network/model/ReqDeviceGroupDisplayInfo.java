package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

/**
 * 그룹 시작화면 표기 정보 요청
 */
public class ReqDeviceGroupDisplayInfo extends ReqBase {
    public String dvcKindCd;    //단말 종류 코드

    public ReqDeviceGroupDisplayInfo () {
        this.resClass = ResDeviceGroupDisplayInfo.class;
        this.reqUri = "/v1/device/groupDisplayInfo";
        this.method = HttpClient.HttpMethod.HTTP_GET;
    }

    @SuppressWarnings({ "WeakerAccess"})
    public static class ResDeviceGroupDisplayInfo extends ReqBase.ResBase {
        // A single ResultList object despite the plural name. It has no initializer and is null
        // unless assigned.
        public ResultList resultList;
    }

    public static class ResultList {
        public String subject = "";         //그룹이름
        public String powerAll = "";        //전체on/off Y : on, N : off , X : 그룹대표아님(예.원격제어)
        public String dvcCd = "";           //단말코드(dvcKind1한개 일 경우 단말코드 리턴)
        public ArrayList<DvcList> dvcList = new ArrayList<>();           //하위 단말 정보
    }

    /**
     * Each entry carries its own subDvcList, so devices nest two levels deep. Both lists start
     * empty.
     */
    public static class DvcList {
        public String dvcNickNm = "";     //장치 닉네임
        public String fncCd = "";         //장치 기능 코드
        public String dvcId = "";         //단말ID
        public String rtnDvcId = "";      //대표 단말ID
        public String oprAuthYn = "";     //단말 접근 권한 여부
        public String connStatYn = "";    //단말 연결 상태
        public String payUseCd = "";      //정산 연동 단말 유무
        public String fncVal = "";        //장치 기능 값
        public String dvcType = "";       //접근 타입 sh:sh api, on:on map
        public ArrayList<SubDvcList> subDvcList = new ArrayList<>();      //하위 단말 정보
    }
    /**
     * Holds only a nickname, a function code and a value, with no ID linking it to its parent.
     * Keep it together with the DvcList that contains it.
     */
    public static class SubDvcList {
        public String dvcNickNm = "";     //장치 닉네임
        public String fncCd = "";         //장치 기능 코드
        public String fncVal = "";        //장치 기능 값
    }
}
