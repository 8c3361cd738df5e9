/*
 * Describes a POST to /v5/member/email carrying tIdUseYn and userEmail plus dvcOsNm, which is
 * preset to "Android"; the reply type adds no fields.
 */
package com.skt.sh.network.model.v5;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

// /v5/member/email  -이메일 체크 및 중복조회
public class ReqMemberEmailV5 extends ReqBase{
    public String dvcOsNm = "Android";

    // 이메일을 호출이 필요한 상황은
    // 1. TID-가입 후약관 검색 및 이메일 필요시 ( 1,2약관에서 동의하고 3번약관에서 cancel시 )
    // 2. TID-약관에서 필요한 경우 ( ID전환 제안시 ? )
    // 3. ID-회원가입시 필요
    // 4. 마이메뉴[회원정보수정]-수정완료시 등…( app에서 [회원정보수정]진입시에는 콜 하지 않는다.)

    // Y or N ( tID회원이고 호출한 스테이트 정보가 4,7 이 아닌경우 Y 고 아니면 N)
    public String tIdUseYn;

    public String userEmail;

    public ReqMemberEmailV5() {
        super();
        resClass = ResMemberEmailV5.class;
        reqUri = "/v5/member/email";
        method = HttpClient.HttpMethod.HTTP_POST;
    }

    public static class ResMemberEmailV5 extends ResBase{
    }
}
