/*
 * POST request that sends distance, beMeYn and geoFence, all as strings, to the user home range
 * endpoint. The reply type adds no fields to ResBase.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqMemberUserHomeRange extends ReqBase {

    public static class ResMemberUserHomeRange extends ResBase { }

    public String distance;
    public String beMeYn;
    public String geoFence;

    public ReqMemberUserHomeRange() {
        resClass = ResMemberUserHomeRange.class;
        reqUri = "/v1/member/userHomeRange";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
