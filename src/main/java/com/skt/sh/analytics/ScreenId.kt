/*
 * Catalogues the app's screens as enum constants, each with a description and an optional explicit
 * identifier. The identifier is fixed once per constant in screenId, and screenName joins the
 * description and identifier with an underscore. toString returns that same label, so any string
 * conversion of a constant gives the combined analytics name rather than the bare constant name.
 */
package com.skt.sh.analytics

/**
 * desc is kept privately for screenName, while adbName is only a constructor parameter: the
 * screenId initializer reads it, and it is not stored as a property of its own.
 */
enum class ScreenId (
    private val desc: String
    , adbName: String = ""
) {
    MA1("홈(메인)"),                                    // 홈(메인) 화면
    /**
     * The explicit "MA1-1" replaces the derived "MA1.1", so the screenName is "홈 메인_우리집_MA1-1".
     */
    MA1_1("홈 메인_우리집", "MA1-1"),                    // 홈 화면_우리집
    MA1_2("홈 메인_단지생활", "MA1-2"),                  // 홈 화면_단지생활
    MA1_5_2("Wi-Fi연결 팝업"),
    MA1_5_3("Z-wave Bridge 보유여부"),
    MA1_5_3_1("Z-wave Bridge 보유여부"),
    MA1_5_4("공유기패스워드입력"),
    MA1_5_4_1("네트워크미연결"),
    MA1_5_4_2("AP연결안내"),
    MA1_5_4_3("AP연결안내"),
    MA1_5_4_2L("Wi-Fi연결안내팝업"),
    MA1_5_4_4("AP목록"),
    MA1_5_4_5("연결중안내"),
    MA1_5_4_6("등록중안내"),
    MA1_5_4_7("등록실패안내"),
    MA1_5_4_8("등록완료안내"),
    MA1_5_6("Z-wave Bridge Include 모드"),
    MA1_5_7_1("제조사ID로그인"),
    MA1_5_7_2("연결된기기목록"),
    MA1_5_7_3("SK매직로그인"),
    MA1_5_8("쿠폰등록완료"),
    MA1_5_8_1("구입정보입력"),
    MA1_5_8_2("구입정보확인"),

    MA1_6("모드선택"),
    MA1_6_1("간단모드"),
    MA1_6_1_1("모드추가"),
    MA1_6_2_1("모드관리"),
    MA1_6_2_2("모드편집"),
    MA1_6_2_3("예약시간설정"),
    MA1_6_3("모드도움말"),
    MA1_6_4L("작동제안안내팝업"),

    GR1L("앱접근권한안내레이어"),
    GR1_3L("미동의신규약관안내"),
    GR1_5L("최신버전안내L"),
    GR2("스플래시"),
    GR3("서비스둘러보기1"),
    GR3_1("서비스둘러보기2"),
    GR3_2("서비스둘러보기3"),
    GR3_3("서비스둘러보기4"),

    JO1("회원가입"),
    JO1_1L("추가정보입력안내레이어"),
    JO1_2("스마트홈회원정보입력"),
    JO1_2_1("서비스이용약관동의전문보기"),
    JO1_2_2("개인위치정보수집동의(선택)전문보기"),
    JO1_2_3("개인정보수집이용동의(선택)전문보기"),
    JO1_2_4("개인정보수집이용및광고성정보수신동의(선택)전문보기"),
    JO1_2_5("개인정보수집및이용동의전문보기"),
    JO1_2_6("만14세이상서비스이용동의전문보기"),
    JO1_2_7L("회원가입취소레이어"),
    JO1_2_9L("선택항목미동의안내레이어"),
    JO1_2_9_1("회원가입완료"),

    LO1("스마트홈로그인"),                          // 로그인 화면
    LO1_1("T아이디연동권유"),
    LO1_2("아이디찾기"),
    LO1_2_1("아이디찾기성공"),
    LO1_2_2("아이디찾기실패"),
    LO1_3T("휴대폰인증으로찾기탭"),
    LO1_3_1("비밀번호재설정"),
    LO1_3_1_1L("비밀번호재설정완료레이어"),
    LO1_4T("회원정보로찾기탭"),
    LO1_5("휴면계정안내"),
    LO1_5_1("휴면계정해제"),
    LO1_5_1L("휴면계정해제취소레이어"),
    LO2L("비밀번호5회이상오류레이어"),
    LO3L("동일아이디로다른기기로그인"),
    LO4("팝업공지"),
    LO5("앱비밀번호입력"),

    AM1("전체메뉴"),

    MY1("계정관리"),
    MY1_1("프로필사진"),
    MY1_1_1("집위치변경"),
    MY1_3("계정비밀번호변경"),
    MY1_3_1("비밀번호재설정(Android)"),
    MY1_3_5("T아이디회원정보관리"),
    MY1_4("휴대폰번호변경"),
    MY1_2("회원탈퇴"),
    MY1_2_1("회원탈퇴완료"),
    MY1_2_2("회원탈퇴휴대폰인증"),
    MY2("가족관리"),
    MY3("기기/아파트관리"),
    MY3_2("기기추가"),
    MY3_4("기기편집"),
    MY3_5("Z-wave Bridge (Slave 기기삭제)"),
    MY4("전체이력"),
    MY4_1("이력타입선택 팝업"),
    MY4_2("온도측정기 존재"),
    MY4_2_1("온도측정기 미존재"),
    MY4_3("전체이력"),
    MY4_3_1("알림리스트"),
    MY4_3_2("Notification 리스트"),
    MY5("결제관리"),
    MY5_1("쿠폰"),
    MY5_2("이용권"),
    SV1_4("서비스소개(유튜브)"),

    ST1("설정"),
    ST1_2("알림조건설정"),
    ST1_3("앱비밀번호설정/변경/오류"),
    ST1_5("위젯설정"),
    ST1_6("빠른실행버튼설정"),
    ST1_7("실버프렌즈"),

    WI1("기기|간단모드1*1_android"),
    WI1_1_1("디자인설정_AOS"),
    WI1_1_2L("위젯지원기기레이어_AOS/IOS공통"),
    WI1_2T("위젯설정_퀵커넥트메뉴탭"),
    WI1_3L("기기실행여부레이어"),
    WI1_4L("모드실행여부레이어"),
    WI1_5L("그룹핑기기/대기전력기기실행여부레이어"),
    WI1_6L("결제안내레이어(AS-IS유지)"),
    WI1_7("열림감지센서상세정보"),
    WI1_8("창문보안상세정보"),
    WI1_9("정수기상세정보"),
    WI1_10("실외/실내공기정보"),
    WI1_11("스마트에너지미터상세정보"),

    WI2("기기|간단모드2*1_android"),
    WI3("기기|간단모드4*1_android"),
    WI4("기기|간단모드4*2_android"),
    WI5("기기|간단모드4*3_android"),
    WI6("기기|간단모드4*4_android"),
    WI9("기기|빠른실행버튼_android");

    // Falls back to the constant name with '_' replaced by '.'
    private val screenId: String = if (adbName.isNotEmpty()) adbName else name.replace('_', '.')
    /**
     * Rebuilt from desc and screenId on every read; for MA1 the result is "홈(메인)_MA1".
     */
    val screenName: String
        get() = desc + "_" + screenId

    /**
     * String templates and logging that print a constant therefore show the screenName label, not
     * the enum name.
     */
    override fun toString(): String {
        return this.screenName
    }
}
