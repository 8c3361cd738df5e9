/*
 * POST request sending the default and detail address plus residence longitude and latitude, all
 * as strings, to the address update endpoint. The field names match those in ReqMemberInfo's
 * reply.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqMemberUpdateMemberAddress extends ReqBase {

    public static class ResUpdateMemberAddress extends ResBase { }

    public String rsdcDefltAddr; //	기본 주소
    public String rsdcDetailAddr;//	상세 주소
    public String rsdcLongLoca; //	주거지 경도 정보
    public String rsdcLatLoca; //	주거지 위도 정보

    public ReqMemberUpdateMemberAddress() {
        resClass = ResUpdateMemberAddress.class;
        reqUri = "/v1/member/updateMember/address";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
