/*
 * Describes a POST to the interlock deleteup endpoint. It names a partner, a home and a return
 * device id, adds a notification code and value, and its response type declares no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqWalpadInterLockDeleteup extends ReqBase {
    public String partnerId;    // 전달할 partnerId
    public String homeId;	// 홈아이디
    public String rtnDvcId;	// 리턴 디바이스 아이디
    public String notiCd;	// 알림코드
    public String notiVal;	// 알림값


    public ReqWalpadInterLockDeleteup() {
        resClass = ResWalpadInterLockDeleteup.class;
        reqUri = "/v1/interlock/deleteup";
        method = HttpClient.HttpMethod.HTTP_POST;
    }


    public static class ResWalpadInterLockDeleteup extends ResBase {
    }
}
