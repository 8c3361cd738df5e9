package com.skt.sh.ui.control.home;

import com.skt.sh.network.model.ReqCommonNewMain;
import com.skt.sh.util.ServiceIcons;
import com.skt.sh.util.DeviceUtils;

/**
 * 집안의 디바이스 정보 클래스
 */
public class HomeDeviceInfo implements Cloneable {
    public long itemID;                                // 핸드폰 번호
    public int itemIdx;                                // 단말 Idx
    public int itemBelong;                             // 소속 구분
    public String itemName;                            // 디바이스 이름
    public String itemBusiNm;                        // 사업자명(SK렌탈, LGU+, KT, etc..)
    public String itemBusiCd;                        // 사업자코드(01, 02, 03, etc..)
    public String itemDvcType;                        // 디바이스 종류
    public String itemDvcKindCd;                    // 단말종말 확장 - 인공지능OCN:OCNOST, 보안:SECUST, 인공지능네모:NEMOST
    public String itemDvcCd;                            // 디바이스의 종류
    public String itemDvcOsNm;                        // 기기 운영체제
    public String itemDvcNickNm;                    // 그룹의 이름 또는 구분하기 위한 별칭
    public String itemSetting;
    public DeviceUtils.DeviceState itemState;       // 디바이스의 현재 상태(기기가 켜져있는지, 꺼져있는지, 연결됬는지, 에러인지 등의 상태)
    public String itemConnStatYn;                    //  Y : WiFi에 연결/ N : WiFi 연결 끊김
    public String itemRtnDvcId;
    public String itemStateSign;                    // 일반, 도어락, 재난방송 등과 같은 부가적으로 붙는 기능 이름
    public String itemStateText;                    // 상태 표시 문구
    public String itemStateValue;                    // RTU 값 or 스위치가 있는 경우 멀티1이면 1/ 멀티2이면 2
    public String itemControlStatus;                // 디바이스 제어 가능 상태(정상이면 Y 아니면 N)
    public String itemControlIcon;                    // 디바이스 상태 이미지(빨강색신호(점멸), 노란색신호, 연두색신호)
    public String itemAutoDvcYn;                    // 센서 기기 판별  Y:센서, N:디바이스
    public String itemControlYn;                    // 기기 상태 및 제어 가능 여부 Y(ON/OFF), N(없음)
    public String itemControlFncCd1;                // 제어1(01:일반,02:컨넥션 발광LED,03:방화문)
    public String itemControlFncVal1;                // 제어 세부분류1  (1:일반,2:컨넥션 발광LED,3:방화문)
    public String itemControlFncCd2;                // 제어2(02:컨넥션 발광LED,03:방화문)
    public String itemControlFncVal2;                // 제어 세부분류2    (1:일반,2:컨넥션 발광LED,3:방화문)
    /**
     * This is a separate field from itemDvcId below; the two names differ only in the case of one
     * letter.
     */
    public String itemDvcID;                        // 단말 아이디
    public String itemDvcId;                        // 카메라 단말 아이디
    public String itemGrpYn;                        // 그룹 스마트폰 Y:그룹핀, 그룹폰인 경우 N:아닌경우
    public String itemRegSerialNo;                    // 이동회선 디바이스 모델명
    public String itemCurrent;                        // 디바이스 전류값
    public String itemVisitNewYn;                    // 신규방문 여부
    public String itemModeFuncNm;                    // 디바이스의 펑션 1
    public String itemModeFuncCd;                    // 디바이스의 펑션 1의 구분2   1:현재온도, 2:셋팅온도
    public String itemReservedTime;                    // 예약 시간 1
    public String itemModeFuncCd1;                    // 디바이스의 펑션 2
    public String itemModeFuncNm1;                    // 디바이스의 펑션 2의 구분2   1:현재온도, 2:셋팅온도
    public String itemReservedTime1;                // 예약 시간 2
    public String itemLg10Yn;                        // 디바이스의 타입
    public int itemType;                            // 아이템 타입
    public String itemSmartGuardYn;                     // 스마트 가드 활성화 유무
    public String sosRegYn;                     // sos연동 유무 (긴급전화 거부 : 미가입, 긴급전화 가입 : 가입)
    public DeviceUtils.DeviceKind itemKind;         // 홈펀, 그룹펀, 디바이스, 이동회선 디바이스, 일반폰
    public String itemOauthLoginUrl;                // OAuth Login URL 설정
    public String itemPollingType;                      // 폴링 타잎  : P1 - 1분, P5: 5분, P15 : 15분, P30 : 30분, P60 : 60분
    public String itemDispSeq;                      // 표시 순서
    public String itemLightOnCnt;                   // 일출 기능 횟수 (light_on_cnt)
    public String itemLightOffCnt;                  // 일몰  기능 횟수 : (light_off_cnt)
    public String itemSwitchNum;                    // 현재 광원 상태 0:off, 1:on(스위치 번호가 없거나 스위치가 1개면 없을수 있음)
    public String itemPlugOnCnt;                    // 콘센트별 가동 기능 횟수 (plgon_cnt)
    public String itemPlugOffCnt;                   // 콘센트별 정지 기능 횟수 (plgoff_cnt)
    public String itemOnCtn;                        // 가동 시  본문 (on_ctn)
    public String itemOffCtn;                       // 정지시  본문 (off_ctn)
    public String itemMakerCd;                      // 단말 제조사 구분자(syci/scp/lg 등 구분자)
    public String itemPackageUrl;                   // 단밀 제조사별 패키지명(고객센터인 경우 사용)
    public DeviceUtils.B2BKind b2bKind;             // B2B 단말 구분

    public String itemPayUseCd;                     // pay 등록 유무 : (Y : 등록, N : 미등록)

    /**
     * Defaults to true until set otherwise.
     */
    public boolean itemHasB2bDevice = true;         // B2B 디바이스 구분

    public ServiceIcons.ServiceKind serviceKind;    // 서비스별 코드 값
    public String itemb2bTotalCnt;                  // B2B 회선 전체 건수
    public String itemb2bRegiCnt;                   // B2B 회선 등록 건수
    public String itemb2bOutYn;                     // B2B 서비스 해지 Flag('Y', 'N')

    // 단말 등록 결과값 설정
    public String itemDvcCnt;                       // 단말등록 건수
    public String itemDvcMainNavi;                  // 단말제어 메인네비게이션값(1.단일, 2.멀티)

    public ReqCommonNewMain.SvcItemList svcItemList;

    // 서버에서 수신한 원본 디바이스 데이터
    public ReqCommonNewMain.UserDeviceNewData originData;

    public String itemSkMagicAccessToken;

    public HomeDeviceInfo() {
    }

    /**
     * Only the server id and name are shown; the other fields are left out.
     */
    public String toString() {
        return "HomeDeviceInfo {id=" + itemRtnDvcId + ", name=" + itemName + "}";
    }

    /**
     * Equality rests on itemRtnDvcId alone. An instance whose id is null or empty is unequal to
     * every object, itself included.
     */
    public boolean equals(Object o) {
        if (o == null) return false;
        if (!(o instanceof HomeDeviceInfo)) return false;

        HomeDeviceInfo r = (HomeDeviceInfo) o;
        if (this.itemRtnDvcId != null && this.itemRtnDvcId.length() != 0) {
            return this.itemRtnDvcId.equals(r.itemRtnDvcId);
        }
        return false;
    }

    // Cloneable
    protected Object clone() {
        // This is a shallow field-by-field copy: originData, svcItemList and the other object
        // fields stay shared with the source. The class is Cloneable, so the catch path, which
        // would return null, is not reached.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    // equals()를 재정의한 클래스는 hashCode()도 재정의 해야 함
    public int hashCode() {
        // Matches equals: equal objects have equal non-empty ids and so equal hashes. A null id
        // falls back to the identity hash. An empty id hashes to 0.
        return (itemRtnDvcId != null) ? itemRtnDvcId.hashCode() : super.hashCode();
    }
}
