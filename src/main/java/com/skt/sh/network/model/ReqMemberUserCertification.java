/*
 * Request that sends a mobile number and an SMS certification number by POST and expects a certKey
 * in the reply.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

/**
 * POSTs mobileNo with the SMS certNo. On success the response carries the certKey that proves the
 * number was verified (handed on, e.g., to the leave-member flow).
 */
public class ReqMemberUserCertification extends ReqBase {
    public String mobileNo;
    public String certNo;

    /**
     * Fixes the response type, URI and HTTP method; callers fill only mobileNo and certNo.
     */
    public ReqMemberUserCertification() {
        resClass = ResMemberUserCertification.class;
        reqUri = "/v1/member/userCertification";
        method = HttpClient.HttpMethod.HTTP_POST;
    }

    public static class ResMemberUserCertification extends ResBase {
        public String certKey;
    }
}
