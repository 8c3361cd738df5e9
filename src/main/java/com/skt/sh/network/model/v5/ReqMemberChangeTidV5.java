/*
 * Describes a POST to /v5/member/changeTid sending tIdTknVal, stateCd, loginType and loginId, with
 * dvcOsNm preset to "Android". stateCd and loginType are Strings, so codes such as "7" or "2" from
 * the lists below travel as text; the reply adds nothing to ResBase.
 */
package com.skt.sh.network.model.v5;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

// /v5/member/changeTid
public class ReqMemberChangeTidV5 extends ReqBase{
    public String dvcOsNm = "Android";
    public String tIdTknVal;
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

    // 1- TID 2-ID
    public String loginType;

    public String loginId;

    public ReqMemberChangeTidV5() {
        super();
        resClass = ResMemberChangeTidV5.class;
        reqUri = "/v5/member/changeTid";
        method = HttpClient.HttpMethod.HTTP_POST;
    }

    public static class ResMemberChangeTidV5 extends ResBase{
    }
}
