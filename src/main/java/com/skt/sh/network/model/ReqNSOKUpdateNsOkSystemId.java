/*
 * POST request that sends nsokSystemId, rtnDvcId and pkData to the update endpoint. Its reply type
 * adds no fields beyond ResBase.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqNSOKUpdateNsOkSystemId extends ReqBase {

    public static class ResNSOKUpdateNsOkSystemId extends ResBase { }

    public String nsokSystemId;
    public String rtnDvcId;
    public String pkData;

    public ReqNSOKUpdateNsOkSystemId() {
        resClass = ResNSOKUpdateNsOkSystemId.class;
        reqUri = "/v1/nsok/updateNsOkSystemId";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
