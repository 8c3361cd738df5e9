/*
 * POST request under ReqVillageBase, with an /api prefix, that sends message-category Yn flags
 * plus two sensor use flags. Its msg flags share names with NotiData in ReqMemberMsgAreaInfo.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqMemberUpdateMsgArea extends ReqVillageBase {

    public static class ResUpdateMsgArea extends ResBase { }

    public String msgEventYn;
    public String msgDefectYn;

    public String msgAirYn;
    public String sensorUseYn;
    public String sensor2UseYn;
    public String msgGoodsChgYn;
    public String msgSmartOptYn;

    public ReqMemberUpdateMsgArea() {
        resClass = ResUpdateMsgArea.class;
        reqUri = "/api/v1/member/updateMsgArea";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
