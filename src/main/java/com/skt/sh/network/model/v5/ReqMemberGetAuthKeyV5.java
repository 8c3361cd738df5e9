/*
 * Describes a GET to /v5/member/getAuthKey whose only request field is dvcOsNm, preset to
 * "Android". The reply returns clientSecret, nonceKey and a stateCd string that uses the same 0 to
 * 8 codes listed on the other v5 member requests.
 */
package com.skt.sh.network.model.v5;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

// v5/member/getAuthKey
public class ReqMemberGetAuthKeyV5 extends ReqBase{
    public String dvcOsNm = "Android";

    public ReqMemberGetAuthKeyV5() {
        super();
        resClass = ResMemberGetAuthKeyV5.class;
        reqUri = "/v5/member/getAuthKey";
        method = HttpClient.HttpMethod.HTTP_GET;
    }

    public static class ResMemberGetAuthKeyV5 extends ResBase{
        public String clientSecret;
        public String nonceKey;
        // 0 : 최초회원상태
        // 1 : 토큰인증성공
        // 2 : 인증토큰만료 (약관은 만료 않됨에 주의)
        // 3 : 인증토큰 재요청
        // 4 : TID회원가입성공
        // 5 : ID회원가입성공 (이때는 app에서 SH회원가입 처리 필요) ==> app에서 데이터 연계가 되어야 하며 또한 이때 T-ID를 변경해야 함. 이때는 4가 되어야만 함 (not 5)
        // 6 : 회원상태 글로벌회원 (전국민 ID있음상황)
        // 7 : 회원상태 로그인성공
        // 8 : 회원상태 로그인필요  ==> 재 로그인 필요
        public String stateCd;
    }
}
