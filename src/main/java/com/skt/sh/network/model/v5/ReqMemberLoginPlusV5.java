/*
 * Describes a GET to /v5/member/loginPlus that sends the v4 login fields together with loginType,
 * stateCd, tId and tIdTknVal. Its reply extends ReqMemberLoginV4.ResMemberLoginV4. It therefore
 * inherits every v4 login and member-info field, including the nested OutB2bInfo, and adds email,
 * terms and account flags, all as Strings.
 */
package com.skt.sh.network.model.v5;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;
import com.skt.sh.network.model.v4.ReqMemberLoginV4;

import java.io.Serializable;

// /v5/member/loginPlus
public class ReqMemberLoginPlusV5 extends ReqBase{

    public String dvcOsNm = "Android";
    public String dvcTknVal;
    public String loginId;
    public String loginPwd;
    public String loginType;
    public String pushTknVal;
    public String stateCd;
    public String tId;
    public String tIdTknVal;
    public String ukyUseConfirmYn;

    public ReqMemberLoginPlusV5() {
        super();
        resClass = ResMemberLoginPlusV5.class;
        reqUri = "/v5/member/loginPlus";
        method = HttpClient.HttpMethod.HTTP_GET;
    }

    public static class ResMemberLoginPlusV5 extends ReqMemberLoginV4.ResMemberLoginV4 implements Serializable{
        public String userEmail;
        public String termsAgreeYn;
        public String isCertYn;
        public String tidAccountYn;

    }
}
