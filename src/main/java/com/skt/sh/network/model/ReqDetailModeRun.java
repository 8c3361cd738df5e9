/*
 * POSTs a detail mode, chosen by svcReqSer and detailModeSer, with its run flag to
 * /v1/detailMode/detailModeRun. The response adds nothing.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqDetailModeRun extends ReqBase {

    public String svcReqSer;
    public String detailModeSer;
    public String detailModeRunYn; //상세모드 삭제여부 (0:삭제, 1:운영)

    public ReqDetailModeRun() {
        super.resClass = ResReqDetailModeRun.class;
        super.reqUri = "/v1/detailMode/detailModeRun";
        super.method = HttpClient.HttpMethod.HTTP_POST;
    }

    public static class ResReqDetailModeRun extends ResBase {
    }
}
