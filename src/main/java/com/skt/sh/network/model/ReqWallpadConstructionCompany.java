package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

/**
 * GET keyed by partnerId and homeId. It returns a list of ResultList entries.
 */
public class ReqWallpadConstructionCompany extends ReqBase {
    public String partnerId;    // 파트너 ID
    public String homeId;	// 홈 ID


    public ReqWallpadConstructionCompany() {
        resClass = ResWallpadConstructionCompany.class;
        reqUri = "/v1/wallpad/constructionCompany";
        method = HttpClient.HttpMethod.HTTP_GET;
    }


    public static class ResultList {
        public String busiCd;    // 공사 정보 코드
        public String busiNm;    // 공사 정보 명
        public String buyUrl;    // 구매 URL
        public String dvcImgUrl;    // 월패드 / 연동기기 이미지
        public String movieGuideUrl;    // 설치 가이드 동영상
    }

    public static class ResWallpadConstructionCompany extends ResBase {
        /**
         * Starts empty, so an instance never begins with a null list.
         */
        public ArrayList<ResultList> resultList = new ArrayList<>() ;    // 공사 결과정보
    }
}
