package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

/**
 * GET with no input. It returns device kinds, each with its own list of widget models.
 */
public class ReqWidgetSetDvcModeList extends ReqBase {

    public ReqWidgetSetDvcModeList() {
        resClass = ResDeviceModeList.class;
        reqUri = "/v1/widget/set/dvcModelList";
        method = HttpClient.HttpMethod.HTTP_GET;
    }


    public static class WidgetDvcList {
        public String dvcCd;    // 디바이스 코드(펌웨어코드, 장비모델명)
        public String dvcModelNm;    // 디바이스 모델명
        public String dvcNm;    // 디바이스 이름
    }

    public static class DeviceKindList {
        public String dvcKindCd;    // 디바이스 종류 코드
        public String dvcKindNm;    // 디바이스 종류 이름
        /**
         * Starts empty, so each kind's model list can be iterated without a null check.
         */
        public ArrayList<WidgetDvcList> widgetDvcList = new ArrayList<>() ;    // 모드 위젯 모델 리스트
    }

    public static class ResDeviceModeList extends ResBase {
        public ArrayList<DeviceKindList> dvcKindList = new ArrayList<>();    // 디바이스 종류
    }
}
