/*
 * GET request for the light room list of the device rtnDvcId; each entry gives a code, its name, a
 * registered count and a selected flag, all as strings.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqCommonLightRoom extends ReqBase{

    public static class roomData {
        public String commCd;
        public String commCdNm;
        public String registedCnt;
        public String selectedYn;
    }

    public static class ResCommonLightRoom extends ResBase {
        /**
         * Starts as an empty list, so it is non-null until something assigns it.
         */
        public ArrayList<roomData> lightRoomInfoList = new ArrayList<>();
    }

    public String rtnDvcId; //DvcID

    public ReqCommonLightRoom(){
        resClass = ResCommonLightRoom.class;
        reqUri = "/v1/common/ligth/room";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
