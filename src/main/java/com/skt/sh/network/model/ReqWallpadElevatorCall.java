/*
 * Describes a POST to the wallpad elevator call endpoint for a given partner id and home id; the
 * response type declares no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqWallpadElevatorCall extends ReqBase {
    public String partnerId;    // 파트너 ID
    public String homeId;	// 홈 ID


    public ReqWallpadElevatorCall() {
        resClass = ResWallpadElevatorCall.class;
        reqUri = "/v1/wallpad/elevator/call";
        method = HttpClient.HttpMethod.HTTP_POST;
    }


    public static class ResWallpadElevatorCall extends ResBase {
    }
}
