/*
 * Describes a parameterless GET to /v1/device/getMenu; the response groups menus under titles, and
 * each menu entry may carry a value range with a default and a step.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

/**
 * 선택한 장치 타입의 지원 메뉴 조회
 */
public class ReqDeviceGetMenu extends ReqBase {
    public ReqDeviceGetMenu () {
        this.resClass = ResDeviceGetMenu.class;
        this.reqUri = "/v1/device/getMenu";
        this.method = HttpClient.HttpMethod.HTTP_GET;
    }

    public static class ResDeviceGetMenu extends ResBase {
        public ArrayList<MenuListData> resultList = new ArrayList<>();
    }

    @SuppressWarnings({"CanBeFinal", "ArraysAsListWithZeroOrOneArgument"})
    public static class MenuListData {
        public String menuTitle;
        // No initialiser here, so menuList is null until assigned, while resultList above starts
        // empty.
        public ArrayList<MenuDetailData> menuList;
    }

    @SuppressWarnings({"CanBeFinal", "FieldCanBeLocal"})
    public static class MenuDetailData {
        public String menuCd;
        public String menuNm;
        public String supCd;
        public String menuUrl;
        public String reserveYN;

        // These range values are strings, so arithmetic on them needs parsing first.
        public String cookTime;
        public String minVal;
        public String maxVal;
        public String defaultMin;
        public String step;
    }
}
