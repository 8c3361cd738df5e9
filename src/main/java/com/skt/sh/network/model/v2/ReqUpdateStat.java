/*
 * Describes a POST to /v2/mode/updateStat carrying modeSer, setStatCd and tempFlag; the reply type
 * ResUpdateStat adds no fields, so only what ResBase holds comes back.
 */
package com.skt.sh.network.model.v2;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

public class ReqUpdateStat extends ReqBase{
    public String modeSer;
    public String setStatCd;
    public String tempFlag; // 예약, 대기전력 설정 상태 업데이트 등 구분 N:매뉴얼 설정, Y: 예약, 대기전력설정 등 상태 업데이트

    public ReqUpdateStat() {
        super();
        resClass = ResUpdateStat.class;
        reqUri = "/v2/mode/updateStat";
        method = HttpClient.HttpMethod.HTTP_POST;
    }

    public static class ResUpdateStat extends ResBase{}
}
