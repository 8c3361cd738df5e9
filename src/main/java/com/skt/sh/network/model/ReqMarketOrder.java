/*
 * POST request sending a stock number, a product number and a return device id to the market order
 * endpoint. The reply adds no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqMarketOrder extends ReqBase {

    public static class ResMarketOrder extends ResBase { }

    public String stockNo;
    public String prdNo;
    public String rtnDvcId;

    public ReqMarketOrder() {
        resClass = ResMarketOrder.class;
        reqUri = "/v1/market/order";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
