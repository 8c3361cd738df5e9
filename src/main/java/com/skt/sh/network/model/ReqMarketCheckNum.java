/*
 * GET request that sends a market number and a return device id to the check endpoint. The reply
 * type adds no fields to ResBase.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqMarketCheckNum extends ReqBase {

    public static class ResMarketCheckNum extends ResBase { }

    public String marketNum;
    public String rtnDvcId;

    public ReqMarketCheckNum() {
        resClass = ResMarketCheckNum.class;
        reqUri = "/v1/market/checkNum";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
