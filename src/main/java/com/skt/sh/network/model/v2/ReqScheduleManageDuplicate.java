/*
 * Describes a GET request to /v2/schedule/manage/duplicate. The outer class's public fields are
 * the request values. The constructor points the inherited ReqBase fields at this path, the GET
 * method and ResScheduleManageDuplicate as the reply type. The reply nests a list of DuplicateData
 * entries, each carrying its own list of DuplicateReptDowCd pairs, next to a single dupTyp code.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

import java.util.ArrayList;

public class ReqScheduleManageDuplicate extends ReqBase{

    public String dvcId;
    public String modeSer;
    public String schdKindCd;
    public String schdStartTime;
    public String reptDowCdStr;
    public String schdSer;
    public String dvcOffYn;

    /**
     * Sets the three inherited fields that pair this request with its path, method and reply type;
     * every request class in this package follows the same pattern.
     */
    public ReqScheduleManageDuplicate() {
        super();
        resClass = ResScheduleManageDuplicate.class;
        reqUri = "/v2/schedule/manage/duplicate";
        method = HttpClient.HttpMethod.HTTP_GET;
    }

    public static class DuplicateReptDowCd{
        public String statCd;
        public String reptDowCd;
    }

    public static class DuplicateData{
        public String schdSer;
        public String modeSer;
        public String modeClassCd;
        public String modeNm;
        public String modeFuncCd;
        public String dvcKindCd;
        public String dvcNm;
        public String schdKindCd;
        public String schdStartDay;
        public String schdStartTime;
        public String reptDowCdStr;
        public String setStatCd;
        public String rgstrId;
        public String regDtm;

        /**
         * Starts as an empty list rather than null, so an entry built through its field
         * initializers reports zero pairs instead of failing on iteration.
         */
        public ArrayList<DuplicateReptDowCd> reptDowInfoArry = new ArrayList<>();
    }

    public static class ResScheduleManageDuplicate extends ResBase {

//        * dupTyp : {endLmtDt:대기전력 제한 시각과 스케줄 동작 시간이 겹침, reptDowCd:요일 중복, reserve:일반, schdStartTime:시작시각 중복}

        // 중복된 스케줄 리스트 - 전체 중복된 스케줄 리턴
        public ArrayList<DuplicateData> dupList = new ArrayList<>();
        public String dupTyp;
    }
}
