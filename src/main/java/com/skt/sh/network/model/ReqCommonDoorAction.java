package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.List;

/**
 * - 도어B2B
 * 메뉴명 : 출입문 제어 이력 기록
 * 메뉴설명 : 출입문 제어로그 저장
 * 메서드 : POST
 */
public class ReqCommonDoorAction extends ReqVillageBase{

    public String actionTypeCd;
    public List<String> actionVal;
    /**
     * Primitive long, so it is 0 when unset and always sent, even by getGsonNotNull.
     */
    public long actionOccrDtm;

    public ReqCommonDoorAction(){
        resClass = ResBase.class;
        reqUri = "/api/v1/commondoor/action";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
