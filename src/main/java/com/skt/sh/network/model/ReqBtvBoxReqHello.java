/*
 * POST request to the reqHello path for the device rtnDvcId; the reply declares no fields beyond
 * ResBase.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqBtvBoxReqHello extends ReqBase {
    public static class ResBtvBoxReqHello extends ResBase {
    }

    public String rtnDvcId; //단말 Device ID

    public ReqBtvBoxReqHello() {
        resClass = ResBtvBoxReqHello.class;
        reqUri = "/v1/btvbox/reqHello";
        method = HttpClient.HttpMethod.HTTP_POST;
    }

}
