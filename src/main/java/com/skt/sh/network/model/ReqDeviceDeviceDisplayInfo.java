package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

/**
 * 단말 시작화면 표기 정보 요청
 */
public class ReqDeviceDeviceDisplayInfo extends ReqBase {
    /**
     * These query values live apart from the same-named response fields below, so setting one
     * never fills the other.
     */
    public String dvcId;    //단말ID
    public String modeSer;  //모드ID
    public String modeNo;   //모드번호

    /**
     * Uses GET on the display endpoint. The reply is one flat object whose section comments cover
     * many device kinds.
     */
    public ReqDeviceDeviceDisplayInfo () {
        this.resClass = ResDeviceDeviceDisplayInfo.class;
        this.reqUri = "/v1/device/deviceDisplayInfo";
        this.method = HttpClient.HttpMethod.HTTP_GET;
    }

    /**
     * Fields in the first block have no initializer and stay null until assigned. Most later
     * fields start as "" or an empty list, so a reader that crosses blocks has to handle both null
     * and "".
     */
    @SuppressWarnings({ "WeakerAccess"})
    public static class ResDeviceDeviceDisplayInfo extends ReqBase.ResBase {
        //단말 종류별 상태 정보
        public String  access_notification_set;
        // Status values are strings, numeric ones included, so times, amounts and levels need
        // parsing and a plan for empty or non-numeric text.
        public String  acs_remain_time;
        public String  acs_time;
        public String  auto_clean_use;
        public String  auto_save;
        public String  bake_time;
        public String  base_lock_time;
        public String  breaks;
        public String  button_active;
        public String  button_lock;
        public String  cancel_mode;
        public String  card_type;
        public String  clean_water_amt;
        public String  cleaning;
        public String  cleaning_status;
        public String  cold_water_amt;
        public String  cold_water_level;
        public String  cold_water_temperature;
        public String  cold_water_use;
        public String  confVal;
        public String  connected;
        public String  cook_end_sch_time;
        public String  cook_remain_tm;
        public String  cook_time;
        public String  cur_time;
        public String  default_water;
        public String  diagnoseCnt;
        public String  door_status;
        public String  dust;
        public String  dust_sensor_sensitivity;
        public String  dvcMsgNo1;
        public String  dvcMsgNo2;
        public String  dvcMsgNo3;
        public String  dvcNotiYn1;
        public String  dvcNotiYn2;
        public String  dvcNotiYn3;
        public String  eco_mode;
        public String  elecHm;
        // Unlike schdList and the other lists further down, this list has no initializer and can
        // be null, so check it before iterating.
        public ArrayList<String> elecInfoArr;
        public String  elecUsedAmt;
        public String  electric_power;
        public String  event_notification;
        public String  event_notification_set;
        public String  expired_token;
        public String  familyCnt;
        public String  ferment_time;
        public String  fire_protection_sensor_operation;
        public String  firmware_version;
        public String  forced_open;
        public String  gas_leak;
        public String  gas_level;
        public String  hoover_power;
        public String  hot_water_amt;
        public String  hot_water_level;
        public String  hot_water_temperature;
        public String  hot_water_use;
        // humity and humidity further down are separate fields. Writing one leaves the other
        // unchanged.
        public String  humity;
        // info2 to info4 have no default, while info1 in the later block starts as "".
        public String  info2;
        public String  info3;
        public String  info4;
        public String  init_yn;
        // interior_termperature and interior_temperature further down are separate fields with
        // separate defaults: null here, "" there.
        public String  interior_termperature;
        public String  ion;
        public String  keep_warm_heating;
        public String  lang_set;
        public String  lastMoveTime;
        public String  low_battery;
        public String  menu_cd;
        public String  menu_nm;
        public String  modeFuncCd;
        public String  motion_sense;
        public String  motion_sensor;
        public String  nuguDvcYn;
        public String  offDtm;
        public String  open_sense;
        public String  open_type;
        public String  overheat;
        public String  power_save;
        public String  preheat;
        public String  preheat_st;
        public String  progress_status;
        public String  pw_type;
        public String  rapid_heating;
        public String  rcmdMth;
        public String  regSerialNo;
        public String  sensorUseYn;
        public String  set_timer;
        public String  shCerId;
        public String  smart_control;
        public String  smart_menu_list;
        public String  smart_menu_mgmt;
        public String  smart_safe;
        public String  soneUseYn;
        public String  sound_lv;
        public String  sound_use;
        public String  standbyPowerAmt;
        public String  standbyPowerYn;
        public String  standby_energy;
        public String  standby_power;
        public String  sysCertId;
        public String  sysUrl;
        public String  targetElecAmt;
        public String  valve_lockout_oven;
        public String  valve_lockout_timer;
        public String  valve_lockout_timer_time;
        public String  volume;
        public String  warm_heat_amt;
        public String  warm_temp;
        public String  warm_time;
        public String  wash;
        public String  wash_end_time;
        public String  wash_step;
        public String  water_tank_amt;

        // From here most fields start as "" or an empty list, so an untouched field reads as
        // non-null.
        public String  oprAuthYn = "";                                  //단말 접근 권한 여부
        public String  connStatYn = "";                                 //단말 연결 상태 정보
        public String  dvcId = "";                                      //단말 ID
        public String  dvcKindCd = "";                                  //분류코드 on:오븐(압축158~179) oc:와인셀러(압축180~189) ref:냉장고(압축190~199) wp:공기청정기(압축200~209) lp:LPG(압축210~219) len:전등1-2-3(220~229) fan: 발피콘(230~239) vcl:진공청소기(240~249)
        public String  dvcNm = "";                                      //단말 명
        public String  makerNm = "";                                      //제조사 명
        public String  dvcMainNm = "";                                      //단말 주 명
        public String  dvcType = "";                                      //접근 타입 on:온맵 sh:sh api
        public String  rtnDvcId = "";                                   //분류코드 디폴트: 받은 DVC_ID, 발피콘: LNS_CTRL_ID, 공기청정기: AIR_MAIN_CTRL_ID, 공기청정기:AIR_CTRL_ID
        public String  conMthdCd = "";                                  //연결 방법 코드 ir:IR blt:BLE zig:Zigbee wfi:Wi-Fi
        // Per its comment, the same number names different modes on different device kinds, so
        // read it together with dvcKindCd.
        public String  modeNo = "";                                     //선택된 모드 번호 발피콘 :모드번호(1:하루종일, 2:아침/저녁, 3:푹! 자고 집에 올래?, 4:아침이 왔는데 누가 안 깨우네?, 5:간다!), 공기청정기:모드번호(1:자동, 2:목표설정, 3:기상, 4:취침, 5:전원OFF, 6:쾌적모드)
        // Like modeNo, this serial only has a meaning alongside dvcKindCd.
        public String  modeSer = "";                                    //선택된 모드 일련 번호 발피콘 : 기기 번호(1:[응용]모드1, 2:[응용]모드2, 3:[응용]모드3, 4:[응용]모드4, 5:[응용]모드5, 6:취침모드), 공기청정기 : 기기 번호(1 : 전화기, 2 : 스탠드)
        public String  dvcModelNo = "";                                 //단말 모델 번호
        public String  contxt = "";                                     //공기청정기 단말 상태 메세지
        // The three lists start empty, so they can be iterated without a null check unless
        // something assigns null.
        public ArrayList<SchdData> schdList = new ArrayList<>();    //일정 리스트 정보
        public ArrayList<TrgInfo> trgInfoList = new ArrayList<>();  //동작기 정보
        // Holds NuguDevice entries, not a Y/N flag, although it sits beside the nuguDvcYn string
        // above.
        public ArrayList<NuguDevice> nuguDvcYnList = new ArrayList<>();

        //공기청정기 상태 정보
        public String   airflow = "";                                  //기류 amd:자동 lov:미풍 hiv:급풍 nav:풍향선택
        public String   child_lock = "";                               //어린이 잠금
        public String   humidity = "";                                 //가습량 = p1~p5
        public String   humidity_hope = "";                            //가습 목표 = p1~p5
        public String   mode = "";                                     //행온 롱온 or clean(행온) cycling(롱온) = hng:행온 cln:클린 lng:롱온
        public String   mode_3d_dehumidification = "";                 //공기청청기 상태 3d 모드 여부 on:on off:off
        public String   plasma = "";                                   //플라즈마 on:on off:off
        public String   power = "";                                    //공기청청기 상태 전원 on:on off:off
        public String   interior_temperature_hope = "";                //목표올리기
        public String   interior_temperature = "";                     //온도
        public String   floor_heating_temperature_hope = "";           //바닥난방온도 목표 올리기
        public String   floor_heating_temperature = "";                //바닥 난방 온도
        public String   water_temperature_hope = "";                   //급탕온도 목표 올리기
        public String   water_temperature = "";                        //급탕온도
        public String   heating_water_temperature_also_hope = "";      //난방급탕 온도 목표 올리기
        public String   heating_water_temperature_also = "";           //난방급탕온도
        public String   heating_century = "";                          //난방 세기
        public String   expiredTokenYn = "";                           //에어컨 토큰 여부 Y:토큰 만료 N:토큰 유효
        // expired_token in the first block is a separate field with no default.
        public String   expiredDvcId = "";                           //에어컨 토큰 만료 상태 DVC_ID
        //발피콘 상태 정보
        public String   water_control_type = "";                             //미지근 끄기 0 0 0 대기 1 끄기 2 미지근 3 따뜻
        public String   water_temperature_use = "";                          //온도조절 OFF/ON on on
        public String   outing_use = "";                                     //외출 OFF/ON on on
        public String   interior_temperature_use = "";                       //실내 온도 조절 OFF/ON on on
        public String   hot_water_preheat_use = "";                          //온수예열 OFF/ON on on
        public String   info1 = "";                                          //인텔리전트 예상 사용량
        public String   water_temperature_working = "";                      //급탕 사용시 N : 미사용 Y : 사용중
        public String   valve_lock = "";                                     //밸브 잠금 off : off on : ON
        // Hours arrive as text. Compare them only after parsing, since as strings "60" sorts
        // before "7".
        public String   valve_lockout_time = "";                             //밸브 잠금 설정 시간 시간 단위 1~60
        public String   valve_lock_time_remaining = "";                      //밸브 잠금까지 남은 시간
        // A 0 to 100 level kept as text. Parse it before any threshold test, because "9" sorts
        // after "10" as a string.
        public String   check_the_battery_power_level = "";                  //돈버튼 배터리 잔량 Integer 0~100
        public String   door_lock = "";                                      //도어락 on off
        public String   work_time = "";                                      //기기 사용시간
        public String   amount_of_electricity_used = "";                     //에너지 사용량
        //에어컨 상태 정보
        public String   wind_speed = "";                    //바람크기
        public String   air_freshener = "";                 //공기 청정환기
        public String   wind_direction_vertical = "";       //상하풍향조절
        public String   wind_direction_horizontal = "";     //좌우풍향조절
        public String   windless = "";                      //무풍
        public String   pmv_hope = "";                      //쾌적도
        public String   wind_level = "";                    //급탕 적정 유속
        public String   auto_wind = "";                     //자동 설비 풍
        public String   water_charges = "";                 //물갈이 완료 Y:On N:Off
        public String   full_water_bucket = "";             //물통 가득
        public String   malfunction = "";                   //구동 오류
        public String   filter_changed = "";                //필터 교체 완료 Y:On N:Off
        public String   clean_level = "";                   //공기 청정도
        public String   filter_change_required = "";        //필터 교체 필요
        public String   front_cover_open = "";              //전면 커버 열림
        public String   airwasher_zone = "";                //공기 청정 구역 전화 스탠드
        public String   operation_mode = "";                //운전 모드 전화 스탠드 :0:냉방∥1:제습∥2:송풍∥3:자동∥4:바람길∥5:냉방∥6:제습∥7:송풍∥8:자동∥9:바람길∥10:인공지능∥11:쾌적체크(전)
        public String   mood_light = "";                    //무드 등
        // Rooms 1 to 5 each have their own power, mode, operation mode and ferment_time field.
        // Code that walks rooms has to name each field in turn.
        public String   r1_power = "";                      //방1  에어컨 전원
        public String   r2_power = "";                      // 방2  에어컨 전원
        public String   r3_power = "";                      //방3  에어컨 전원
        public String   r4_power = "";                      //방4  에어컨 전원
        public String   r5_power = "";                      //방5  에어컨 전원
        public String   r1_mode = "";                       //방1  냉방/난방 모드(mode값 0 냉방/1 난방) - 전화기만 방1 방2 제어 가능
        public String   r2_mode = "";                       //방2  냉방/난방 모드(mode값 0 냉방/1 난방) - 전화기만 방1 방2 제어 가능
        public String   r3_mode = "";                       //방3  냉방/난방 모드(mode값 0 냉방/1 난방) - 전화기만 방1 방2 제어 가능
        public String   r4_mode = "";                       //방4  냉방/난방 모드(mode값 0 냉방/1 난방) - 전화기만 방1 방2 제어 가능
        public String   r5_mode = "";                       //방5  냉방/난방 모드(mode값 0 냉방/1 난방) - 전화기만 방1 방2 제어 가능
        public String   r1_operation_mode = "";             //방1 에어컨 모드
        public String   r2_operation_mode = "";             //방2 에어컨 모드
        public String   r3_operation_mode = "";             //방3 에어컨 모드
        public String   r4_operation_mode = "";             //방4 에어컨 모드
        public String   r5_operation_mode = "";             //방5 에어컨 모드
        public String   r1_ferment_time = "";               //방1  에어컨 현재설정 목표 온도
        public String   r2_ferment_time = "";               //방2  에어컨 현재설정 목표 온도
        public String   r3_ferment_time = "";               //방3  에어컨 현재설정 목표 온도
        public String   r4_ferment_time = "";               //방4  에어컨 현재설정 목표 온도
        public String   r5_ferment_time = "";               //방5  에어컨 현재설정 목표 온도
        // Starts empty, so an untouched response yields an empty list rather than null.
        public ArrayList<RoomInfo> roomInfoList = new ArrayList<>();    //방정보

        //공기 청정기
        public String  etcSetYn;                        //기타설정 여부
        public String  etcSetVal;                        //기타설정 값
        public String  filterBuyUrl = "";                    //필터 구매 URL
        public String  humidity_use = "";                    //가습기 기능 여부
        public String  fine_dust = "";                       //자정완료시간
        public String  dustNum = "";                         //미세먼지 수치
        public String  dustLevel = "";                       //미세먼지 등급
        public String  temp = "";                            //온도
        public String  hmdt = "";                            //습도
        public String  bs_filter_use_amt = "";               //진공극세필터 사용량
        public String  deodo_filter_use_amt = "";            //탈취필터 사용량
        public String  th_filter_use_amt = "";               //헤파필터 사용량
        public String  uv_plus = "";                         //UV플러스 on off
        public String  fine_dust2 = "";                      //항균필터 필터수명 수치
        public String  pollution_lamp = "";                  //오염 램프 off on fast
        public String  th_filter_life_amt = "";              //헤파 필터 수명 수치
        //broder구조일경우사용가능:(쿠커하드제외)
        public String  airCondCd;                     //에어컨코드
        public String  sleepYn;                       //절전모드 유무
        public String  sleepStartHm;                  //절전 모드 시작 시간
        public String  sleepEndHm;                    //절전 모드 종료 시간
        //발피콘 단말 정보
        public String  s1_power = "";                        //방1  에어컨 전원
        public String  s2_power = "";                        // 방2  에어컨 전원
        public String  s3_power = "";                        //방3  에어컨 전원
        public String  switch_num = "";                      //0:식당 전등  1:리빙 전등
        //발피콘 일지 정보
        public String                  month;
        public String                  monTotal;
        public String                  monHot;
        public String                  monCold;
        public String                  monClean;
        public String                  dayTotal;
        public String                  dayHot;
        public String                  dayCold;
        public String                  dayClean;
        // Each entry must be built with both values, because WattMonthInfo declares only a
        // two-argument constructor.
        public ArrayList<WattMonthInfo> elecMonthInfoList = new ArrayList<>();
        //임시 액션 카드
        public String  title;                           //장애 알림 제목
        public String  notiCnt = "";                         //message 개수
        public String  dvcCd = "";                           //장애 알림 dvcCd
        //원격지킴이
        public String  sendMd = "";                         //동작 날짜(YYYYMMDD) 이력 존재 시
        public String  sendHm = "";                         //동작 날짜(HHMI) 이력 존재 시
        //고객센터
        public String  callCenterPhnNum = "";               //고객센터 번호
        //주부앱 필요 정보
        public String  userImgUrl = "";                     //고객   이미지
        public String  yserterDtm = "";                   //등록 시간(UTC 타입)
        public String  dvcKindNm = "";                    //단말 종류명
        public String  homeUseHour = "";                  //홈 사용 시간
        public String  otherUseHour = "";                 //외부 사용 시간
        public String  actMsg = "";                       //액션 메세지
        public String  dvcImgUrl = "";
        public String  dvcBannerImgUrl = "";
        public String  dvcBannerLink = "";
        //발피콘, 공기청정기 정보
        public String   light = "";                         //광센서
        public String   cleaning_required = "";             //청소 필요 여부
        public String   cleaning_time_remaining = "";       //청소 까지 남은 시간

        //에어컨 무선 연결 여부 Y:연결 N:미연결(무선모듈 분리 상태와 동일함.)
        public String	wixAgrYn; //  Y:연결 N:미연결(무선모듈 분리 상태와 동일함.)
        //에어컨 무선 연결 시 종류 URL
        public String	wixKindUrl; //  URL get 방식으로 전달
    }

    /**
     * Entry type of elecMonthInfoList. Both values are text. Declaring this constructor means Java
     * supplies no no-argument one.
     */
    public static class WattMonthInfo {
        public String   cDay;
        public String   daySum;

        public WattMonthInfo(String cDay, String daySum) {
            this.cDay = cDay;
            this.daySum = daySum;
        }
    }

    /**
     * Entry type of roomInfoList. Every field starts as "".
     */
    public static class RoomInfo {
        public String  regDtm           = "";               //방리스트 등록일시
        public String  dvcCd            = "";               //방리스트 단말 코드
        public String  rtnDvcId         = "";               //방리스트 대표 단말ID
        public String  roomNo           = "";               //방리스트 방번호
        public String  sectionNo        = "";               //방리스트 구간번호
        public String  contTxt          = "";               //방리스트 설명
        public String  uniqueId         = "";               //방리스트 고유번호
    }

    /**
     * Entry type of nuguDvcYnList. sortIndex is text, so sort after parsing, since "10" comes
     * before "2" as a string.
     */
    public static class NuguDevice {
        public String  dvcNickNm = "";  //NuguDevice Nick Name
        public String  sortIndex = "";  //NuguDevice Sort Index
    }
    /**
     * Entry type of schdList. Dates and times are plain strings, and nothing here checks their
     * format. setStatCd is compared as the text "1" or "0".
     */
    @SuppressWarnings({"unused"})
    public static class SchdData {
        public String  modeSer = "";        //모드 serial
        public String  schdSer = "";        //일정 serial
        public String  schdKindCd = "";     //일정 종류 코드
        public String  reptCyclCd = "";     //일정 반복 주기 코드
        public String  schdStartDay = "";   //일정 시작 날짜
        public String  schdEndDay = "";     //일정 종료 날짜
        public String  schdStartTime = "";  //일정 시작 시간
        public String  schdEndTime = "";    //일정 종료 시간
        public String  setStatCd = "";      //등록 여부 '1':등록,'0':미등록
        public String  regDtm = "";         //일정 등록일시
        public String  reptDowCdStr = "";   //반복 요일 코드
        //발피콘용 필드
        public String  modeClassCd = "";    //발피콘 모드 대표 코드
        public String  modeNm = "";         //발피콘 모드 대표 명
        public String  setTemp = "";        //설정 온도
        public String  setMode = "";        //설정 모드
    }

}
