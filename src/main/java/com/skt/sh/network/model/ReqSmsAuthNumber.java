/*
 * Describes a GET to the member SMS certification endpoint carrying one mobile number; its
 * response type declares no fields.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqSmsAuthNumber extends ReqBase {
    public String mobileNo;

    public ReqSmsAuthNumber() {
        reqUri = "/v1/member/googlesms/certification";
        resClass = ResSmsAuthNumber.class;
        method = HttpClient.HttpMethod.HTTP_GET;
    }


    public static class ResSmsAuthNumber extends ResBase {

	}
}
