/*
 * POST request to the deleteVrDvc path for the device rtnDvcId; the reply declares no fields
 * beyond ResBase.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqBtvBoxDelete extends ReqBase{

    public static class ResBtvBoxDelete extends ResBase {
    }

    public String rtnDvcId; //단말 Device ID
    public ReqBtvBoxDelete(){
        resClass = ResBtvBoxDelete.class;
        reqUri = "/v1/btvbox/deleteVrDvc";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
