/*
 * Describes a POST to /v5/member/registerTidMember sending dvcTknVal, loginType, stateCd and
 * tIdTknVal, with dvcOsNm preset to "Android"; the reply type adds nothing to ResBase.
 */
package com.skt.sh.network.model.v5;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

//v5/member/registerTidMember
public class ReqMemberRegisterTidMemberV5 extends ReqBase{

    public String dvcOsNm = "Android";

    public String dvcTknVal;
    public String loginType;
    // 0 최초회원상태
    // 1 토큰인증성공
    // 2 인증토큰만료 (약관은 만료 않됨에 주의)
    // 3 인증토큰 재요청
    // 4 TID회원가입성공
    // 5 ID회원가입성공 (SH회원가입 완료)
    // 6 회원상태 글로벌회원 (전국민 ID있음상황)
    // 7 회원상태 로그인성공
    // 8 회원상태 로그인필요  ==> 재 로그인 필요
    public String stateCd;
    public String tIdTknVal;

    // ( 사용하지 않는다.. 마지막에 형식만 픽스..
    public String fileNm = "1";

    public ReqMemberRegisterTidMemberV5() {
        super();
        resClass = ResMemberRegisterTidMemberV5.class;
        reqUri = "/v5/member/registerTidMember";
        method = HttpClient.HttpMethod.HTTP_POST;
    }

    public static class ResMemberRegisterTidMemberV5 extends ResBase{
    }
}
