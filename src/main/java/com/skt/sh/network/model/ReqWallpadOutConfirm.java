/*
 * Describes a POST to the wallpad out confirm endpoint for a given partner id and home id; the
 * response type declares no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqWallpadOutConfirm extends ReqBase {
    public String partnerId;    // 파트너 ID
    public String homeId;	// 홈 ID


    public ReqWallpadOutConfirm() {
        resClass = ResWallpadOutConfirm.class;
        reqUri = "/v1/wallpad/out/confirm";
        method = HttpClient.HttpMethod.HTTP_POST;
    }


    public static class ResWallpadOutConfirm extends ResBase {
    }
}
