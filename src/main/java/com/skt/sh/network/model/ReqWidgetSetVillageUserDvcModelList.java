/*
 * Describes a POST to villageUserDvcModelList that sends a list of widget id and service type
 * pairs. The response returns a btvBoxYn flag and a device list of
 * ReqWidgetSetVillageList.UserDeviceData.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqWidgetSetVillageUserDvcModelList extends ReqBase {
    public ArrayList<ReqDvcData> widgetDvcList = new ArrayList<>();

    public ReqWidgetSetVillageUserDvcModelList() {
        resClass = ResWidgetSetVillageUserDvcModelList.class;
        reqUri = "/v1/widget/set/villageUserDvcModelList";
        method = HttpClient.HttpMethod.HTTP_POST;
    }


    /**
     * The fields are package-private, so code outside this package can set them only through the
     * constructor, which takes svcType before widgetId.
     */
    public static class ReqDvcData {
        String widgetId;        // 위젯 아이디
        String svcType;        // 서비스 구분 코드


        public ReqDvcData(String svcType, String widgetId){
            this.svcType = svcType;
            this.widgetId = widgetId;

        }
    }

    public static class ResWidgetSetVillageUserDvcModelList extends ResBase {
        public String btvBoxYn;        // Btv 박스 보유 여부
        public ArrayList<ReqWidgetSetVillageList.UserDeviceData> dvcList = new ArrayList<>();	// 사용자 디바이스 목록
    }
}
