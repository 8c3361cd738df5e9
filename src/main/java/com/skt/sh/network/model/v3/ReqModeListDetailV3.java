/*
 * Describes a GET to /v3/mode/list/detail filtered by schdSer and modeSer. Unlike ReqModeListV3,
 * its reply list holds the v2 ModeData type rather than ModeDataV3.
 */
package com.skt.sh.network.model.v3;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.v2.ModeData;

import java.util.ArrayList;

public class ReqModeListDetailV3 extends ReqBase{
    public String schdSer; // null:전체 조회, not null:개별 조회
    public String modeSer;

    public ReqModeListDetailV3() {
        super();
        resClass = ResModeListDetailV3.class;
        reqUri = "/v3/mode/list/detail";
        method = HttpClient.HttpMethod.HTTP_GET;
    }

    public static class ResModeListDetailV3 extends ResBase{
        public ArrayList<ModeData> resultList = new ArrayList<ModeData>();
    }
}
