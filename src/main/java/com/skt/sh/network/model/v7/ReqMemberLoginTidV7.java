/*
 * Describes a GET request to the v7 tId login endpoint: public fields carry login, token and
 * device values, and the initializer sets the inherited response class, URI and method.
 */
package com.skt.sh.network.model.v7;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqVillageBase;

public class ReqMemberLoginTidV7 extends ReqVillageBase {

    public String loginType;
    public String loginId;
    public String tId;
    public String tIdTknVal;
    public String dvcTknVal;
    public String dvcOsNm = "Android";
    public String pushTknVal;
    public String stateCd;

    {
        resClass = ReqMemberLoginV7.ResMemberLoginV7.class;
        reqUri = "/api/v7/member/loginTid";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
