package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

/**
 * 사용자 추가정보 업데이트 인터페이스를 해당 클래스에서 사용한다.
 */
public class ReqUpdateUserSubInfo2 extends ReqBase {
    public String info1;	// 추가 운영 정보1


    /**
     * Posts info1 to updateUserSubInfo2. The response has no fields of its own.
     */
    public ReqUpdateUserSubInfo2() {
        resClass = ResUpdateUserSubInfo2.class;
        reqUri = "/v1/member/updateUserSubInfo2";
        method = HttpClient.HttpMethod.HTTP_POST;
    }


    public static class ResUpdateUserSubInfo2 extends ResBase {

	}
}
