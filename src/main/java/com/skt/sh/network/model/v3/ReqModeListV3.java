/*
 * Describes a GET to /v3/mode/list with no request fields; the reply's resultList holds ModeDataV3
 * records and starts empty rather than null.
 */
package com.skt.sh.network.model.v3;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

import java.util.ArrayList;

public class ReqModeListV3 extends ReqBase{

    public ReqModeListV3() {
        super();
        resClass = ResModeListV3.class;
        reqUri = "/v3/mode/list";
        method = HttpClient.HttpMethod.HTTP_GET;
    }

    public static class ResModeListV3 extends ResBase{
        public ArrayList<ModeDataV3> resultList = new ArrayList<ModeDataV3>();
    }
}
