/*
 * GET request for a common code list chosen by the group code grpCd; each reply entry pairs a code
 * cd with its name cdNm.
 */
package com.skt.sh.network.model;

import com.google.gson.annotations.SerializedName;
import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqCommonCommcdList extends ReqBase{

    /**
     * Its value is the same text as its name.
     */
    public static final String CATEGORY_QNA = "CATEGORY_QNA";

    public static class FaqCategoryData {
        public String cd;
        public String cdNm;
    }

    public static class ResCommonCommcdList extends ResBase {
        /**
         * resultList starts empty, so it is non-null until something assigns it.
         */
        @SerializedName("resultList")
        public ArrayList<FaqCategoryData> resultList = new ArrayList<>();
    }

    public String grpCd;

    public ReqCommonCommcdList(){
        resClass = ResCommonCommcdList.class;
        reqUri = "/v1/common/commcd/list";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
