/*
 * POST request to the memOut path with no fields of its own; its reply declares nothing beyond
 * ResBase.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqAptiMemOut extends ReqBase{

    public static class ResAptiMemOut extends ResBase {
    }

    public ReqAptiMemOut(){
        resClass = ResAptiMemOut.class;
        reqUri = "/apti/memOut";
        method = HttpClient.HttpMethod.HTTP_POST;
    }

}
