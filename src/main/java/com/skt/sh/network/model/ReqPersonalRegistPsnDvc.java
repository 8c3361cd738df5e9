package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

/**
 * Registers a device by serial number. regSerialNo and dvcCd are marked required; dvcNickNm is
 * optional.
 */
public class ReqPersonalRegistPsnDvc extends ReqBase {
    public String regSerialNo; // Input Y Registration Serial Number
    public String dvcNickNm; // Input N Device Nickname
    public String dvcCd; // Input Y Device Code

    public ReqPersonalRegistPsnDvc() {
        resClass = ResPersonalRegistPsnDvc.class;
        reqUri = "/v1/personal/registPsnDvc";
        method = HttpClient.HttpMethod.HTTP_POST;
    }


    public static class ResPersonalRegistPsnDvc extends ResBase {
    }
}
