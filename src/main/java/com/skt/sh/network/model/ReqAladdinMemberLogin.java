/*
 * Login request carrying the login ID and password as a GET to the Aladdin path, with defaults for
 * the OS name and the encryption flag; the reply reuses the V4 login response and only adds
 * Serializable.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.v4.ReqMemberLoginV4;

import java.io.Serializable;

public class ReqAladdinMemberLogin extends ReqBase{

    public static class ResAladdinMemberLogin extends ReqMemberLoginV4.ResMemberLoginV4 implements Serializable {}

    public String loginId;               // 로그인 ID(이메일)
    public String loginPwd;              // 로그인 패스워드
    public String dvcOsNm = "Android";              //단말타입
    public String cryptoYn = "Y";             //암호화 유무


    public ReqAladdinMemberLogin(){
        resClass = ResAladdinMemberLogin.class;
        reqUri = "/aladdin/v1/member/login";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
