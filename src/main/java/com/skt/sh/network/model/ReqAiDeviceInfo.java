/*
 * GET request with no fields of its own; the constructor fills the inherited resClass, reqUri and
 * method fields so the reply maps to ResAiDeviceInfo.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqAiDeviceInfo extends ReqBase{

    public static class ResAiDeviceInfo extends ResBase {
        /**
         * Starts as an empty list, so it is non-null until something assigns it.
         */
        public ArrayList<AiDvcListItem> aiDvcList = new ArrayList<>();
    }

    public static class AiDvcListItem {
        public String dvcKindCd = "";
        public String dvcKindNm = "";
        public String smartModeYn = "";
    }

    public ReqAiDeviceInfo(){
        resClass = ResAiDeviceInfo.class;
        reqUri = "/v1/device/ai/dvc/info";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
