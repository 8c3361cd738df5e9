/*
 * Describes a parameterless GET to /v1/device/deviceNuguNickNmList whose response holds one list
 * of per-device nickname records.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

/**
 * NUGU 닉네임 리스트 조회
 */
public class ReqDeviceDeviceNuguNickNmList extends ReqBase {


    public ReqDeviceDeviceNuguNickNmList () {
        this.resClass = ResDeviceDeviceNuguNickNmList.class;
        this.reqUri = "/v1/device/deviceNuguNickNmList";
        this.method = HttpClient.HttpMethod.HTTP_GET;
    }

    public static class ResDeviceDeviceNuguNickNmList extends ResBase {
        /**
         * Unlike most lists in these models, this one has no initialiser, so it is null rather
         * than empty until assigned.
         */
        public ArrayList<NuguNickNameData> resultList;
    }

    @SuppressWarnings({"unused", "CanBeFinal"})
    public static class NuguNickNameData {
        public String dvcId;            //장치ID
        public String dvcNickNm;        //장치 닉네임
        public String fnccd;            //기능코드
        public String dvcNuguNickNm;    //NUGU 닉네임
        public String nickNmdupYn;      //닉네임 중복 여부

    }
}
