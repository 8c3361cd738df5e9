/*
 * Describes a POST on ReqVillageBase to the password certificate endpoint. It sends the mobile
 * number, OS kind code and login id, and expects plain ResBase.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqSmsAuthNumberForPassword extends ReqVillageBase {
    public String userMobileNo;
    public String osKindCd;
    public String loginId;

    public ReqSmsAuthNumberForPassword() {
        resClass = ResBase.class;
        reqUri = "/api/v1/password/cert";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
