/*
 * Describes a POST to /v1/member/updatePushTknVal that sends the single pushTknVal field; its
 * reply type adds nothing to ResBase.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

public class ReqUpdatePushTknVal extends ReqBase{

    public String pushTknVal;

    public ReqUpdatePushTknVal() {
        super();
        resClass = ResUpdatePushTknVal.class;
        reqUri = "/v1/member/updatePushTknVal";
        method = HttpClient.HttpMethod.HTTP_POST;

    }

    public static class ResUpdatePushTknVal extends ResBase{

    }
}
