/*
 * Describes the POST request to /v1/device/deviceNm carrying device id, nickname and function
 * code; the constructor sets the path, the method and a response type with no fields beyond
 * ResBase.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

/**
 * 장치 이름 변경
 */
public class ReqDeviceDeviceNm extends ReqBase {
    public String dvcId;            //단말Id
    public String dvcNickNm;        //단말의 닉네임
    public String fncCd;            //기능 코드

    public ReqDeviceDeviceNm () {
        this.resClass = ResDeviceDeviceNm.class;
        this.reqUri = "/v1/device/deviceNm";
        this.method = HttpClient.HttpMethod.HTTP_POST;
    }

    @SuppressWarnings({ "WeakerAccess"})
    public static class ResDeviceDeviceNm extends ReqBase.ResBase {

    }
}
