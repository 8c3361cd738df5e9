/*
 * POST request that sends rtnDvcId to the personal device delete endpoint. Its reply type declares
 * no fields beyond ResBase.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqPersonalDeletePsnDvc extends ReqBase {

    public static class ResPersonalDeletePsnDvc extends ResBase { }

    public String rtnDvcId;

    public ReqPersonalDeletePsnDvc() {
        resClass = ResPersonalDeletePsnDvc.class;
        reqUri = "/v1/personal/deletePsnDvc";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
