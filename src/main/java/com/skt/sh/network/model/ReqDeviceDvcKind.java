/*
 * Describes a parameterless GET to /v1/device/dvcKind whose response carries two lists: device
 * kinds, and device codes that each repeat their kind code and name alongside device and maker
 * codes.
 */
package com.skt.sh.network.model;

import com.google.gson.annotations.SerializedName;
import com.skt.sh.network.HttpClient;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 장치 종류 리턴
 */
public class ReqDeviceDvcKind extends ReqBase {
    public ReqDeviceDvcKind () {
        this.resClass = ResDeviceDvcKind.class;
        this.reqUri = "/v1/device/dvcKind";
        this.method = HttpClient.HttpMethod.HTTP_GET;
    }

    @SuppressWarnings({"ArraysAsListWithZeroOrOneArgument"})
    public static class ResDeviceDvcKind extends ResBase {
        // The annotations bind each list to its named JSON key; both lists start empty, so they
        // are not null before assignment.
        @SerializedName("dvcKindList")
        public ArrayList<DvcKind> dvcKindList = new ArrayList<>();
        @SerializedName("dvcCdList")
        public ArrayList<DvcCd> dvcCdList = new ArrayList<>();
    }

    @SuppressWarnings({"CanBeFinal"})
    public static class DvcKind implements Serializable {
        public String dvcKindCd;
        public String dvcKindNm;
    }

    @SuppressWarnings({"CanBeFinal"})
    public static class DvcCd implements Serializable {
        public String dvcKindCd;
        public String dvcKindNm;
        public String dvcCd;
        public String dvcNm;
        public String makerCd;
        public String makerNm;
    }
}
