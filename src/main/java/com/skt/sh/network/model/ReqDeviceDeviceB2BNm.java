/*
 * Describes the POST request to /v1/device/DeviceB2BNm carrying a device id and nickname; the
 * constructor sets the endpoint, the method and ResDeviceDeviceB2BNm, which adds no fields to
 * ResBase.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

/**
 * 그룹 이름 변경
 */
public class ReqDeviceDeviceB2BNm extends ReqBase {
    public String dvcId;            //그룹 단말 id
    public String dvcNickNm;        //그룹 단말 닉네임

    public ReqDeviceDeviceB2BNm () {
        this.resClass = ResDeviceDeviceB2BNm.class;
        this.reqUri = "/v1/device/DeviceB2BNm";
        this.method = HttpClient.HttpMethod.HTTP_POST;
    }

    @SuppressWarnings({ "WeakerAccess"})
    public static class ResDeviceDeviceB2BNm extends ReqBase.ResBase {

    }
}
