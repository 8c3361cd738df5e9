// Stand-in for the app's REST servers: not the real service. What a fresh server knows before any
// member exists: one device model per kind that the native screens control, the function codes the
// screens send (DeviceUtils.DeviceCommand and the screens' Command enums) with the status field each
// one sets, the room kinds, and the four default smart modes (DeviceUtils.DefaultModeKind).
package stubs.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalogue {

    static final class Model {
        final String dvcCd, dvcNm, kindCd, kindNm, makerCd, makerNm, dvcType;
        /** The home tile's one-tap command: function code, button kind (DeviceState), values and labels. */
        final String fncCd, icon, val1, val2, txt1, txt2;
        /** Y when the service is free; N when a device of this model needs a payment or coupon. */
        final String freeYn;
        final Map<String, String> initial = new LinkedHashMap<>();
        /** How the app registers it (DeviceUtils.createRegistFragment): WFI, S2S (partner cloud), BLE, BTVBOX, BRG (a
         *  Z-Wave hub), ZWV (a Z-Wave device joining through the home's hub). */
        String connMthdCd = "WFI";
        /** The service id (EasyLink modules' ids begin EDWORKS). */
        String svcId;
        /** The partner's log-in page (a path of the stand-in's web server) for an OAuth registration; null when none. */
        String oauthPage;
        /** Other registration fields of the catalogue entry (ReqDeviceDeviceList.DeviceListData), e.g. the partner's phone. */
        final Map<String, String> reg = new LinkedHashMap<>();

        Model(String dvcCd, String dvcNm, String kindCd, String kindNm, String makerCd, String makerNm, String dvcType,
              String fncCd, String icon, String val1, String val2, String txt1, String txt2, String freeYn, String... state) {
            this.dvcCd = dvcCd;
            this.dvcNm = dvcNm;
            this.kindCd = kindCd;
            this.kindNm = kindNm;
            this.makerCd = makerCd;
            this.makerNm = makerNm;
            this.dvcType = dvcType;
            this.fncCd = fncCd;
            this.icon = icon;
            this.val1 = val1;
            this.val2 = val2;
            this.txt1 = txt1;
            this.txt2 = txt2;
            this.freeYn = freeYn;
            for (int i = 0; i + 1 < state.length; i += 2) initial.put(state[i], state[i + 1]);
        }

        /** Which main screen the home opens (DeviceUtils.createDeviceMainFragment's type): Native, Web (the hybrid view),
         *  Ext (the maker's app, packageUrl, or its market page) or MagicWeb (the appliance maker's page). */
        String mainNavi = "Native", packageUrl;

        Model opens(String mainNavi, String packageUrl) {
            this.mainNavi = mainNavi;
            this.packageUrl = packageUrl;
            return this;
        }

        Model via(String connMthdCd) {
            this.connMthdCd = connMthdCd;
            return this;
        }

        Model service(String svcId) {
            this.svcId = svcId;
            return this;
        }

        Model oauth(String page) {
            this.oauthPage = page;
            return this;
        }

        Model reg(String field, String value) {
            reg.put(field, value);
            return this;
        }

        /** The status field that the home tile's command sets. */
        String statusField() {
            return FIELDS.getOrDefault(fncCd, fncCd);
        }
    }

    static final List<Model> MODELS = List.of(
            new Model("DVC9000001", "스마트 도어락", "001", "도어락", "002", "게이트맨", "A",
                    "D27", "LOCK", "lock", "open", "잠금", "열림", "Y",
                    "door_lock", "lock", "door_status", "close", "check_the_battery_power_level", "80"),
            new Model("DVC9000061", "카드 도어락", "001", "도어락", "002", "게이트맨", "E",
                    "D27", "LOCK", "lock", "open", "잠금", "열림", "Y",
                    "door_lock", "lock", "door_status", "close"),
            new Model("DVC9000002", "스마트 보일러", "002", "보일러", "003", "경동나비엔", "B",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "power", "off", "mode", "01", "interior_temperature", "21", "interior_temperature_hope", "23",
                    "floor_heating_temperature_hope", "50", "water_temperature_hope", "45", "outing_use", "off"),
            new Model("DVC9000003", "스마트 에어컨", "003", "에어컨", "006", "캐리어", "A",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "N",
                    "power", "off", "operation_mode", "0", "interior_temperature", "27", "interior_temperature_hope", "24",
                    "wind_speed", "1", "airflow", "amd"),
            new Model("DVC9000033", "벽걸이 에어컨", "003", "에어컨", "011", "삼성전자", "B",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "power", "off", "mode", "01", "interior_temperature", "27", "interior_temperature_hope", "24",
                    "windless", "off", "sleepYn", "N"),
            new Model("DVC9000004", "공기청정기", "004", "공기청정기", "008", "위닉스", "A",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "power", "off", "airflow", "amd", "plasma", "off", "child_lock", "off", "clean_level", "1",
                    "dustNum", "12", "dustLevel", "1", "front_cover_open", "close", "airwasher_zone", "off"),
            new Model("DVC9000005", "스마트 제습기", "005", "제습기", "008", "위닉스", "A",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "power", "off", "mode", "02", "humidity", "60", "humidity_hope", "50", "airflow", "01",
                    "child_lock", "off", "plasma", "off", "mode_3d_dehumidification", "off"),
            new Model("DVC9000006", "로봇청소기", "006", "로봇청소기", "070", "에브리봇", "A",
                    "D40", "POWER", "03", "02", "청소", "충전", "Y",
                    "cleaning_status", "01", "smart_control", "on", "hoover_power", "02", "expired_token", "01"),
            new Model("DVC9000007", "가스밸브 차단기", "007", "가스밸브", "024", "세이프텍", "D",
                    "D33", "LOCK", "lock", "open", "잠금", "열림", "Y",
                    "valve_lock", "open", "volume", "on", "valve_lockout_time", "1", "valve_lockout_oven", "off"),
            new Model("DVC9000017", "밸브 잠금기", "007", "가스밸브", "024", "세이프텍", "A",
                    "D33", "LOCK", "lock", "open", "잠금", "열림", "Y",
                    "power", "on", "valve_lock", "open", "valve_lockout_time", "600", "check_the_battery_power_level", "80"),
            new Model("DVC9000027", "원격 가스밸브", "007", "가스밸브", "024", "세이프텍", "F",
                    "D33", "LOCK", "lock", "open", "잠금", "열림", "Y", "power", "on", "valve_lock", "open"),
            new Model("DVC9000008", "스마트 플러그", "008", "플러그", "036", "다원DNS", "B",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "power", "off", "electric_power", "0", "standby_power", "off", "elecUsedAmt", "0", "targetElecAmt", "0"),
            new Model("DVC9000028", "스마트 콘센트", "008", "플러그", "036", "다원DNS", "B",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y", "power", "off").via("SCG"),
            new Model("DVC9000029", "스마트 플러그 E", "008", "플러그", "036", "다원DNS", "B",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y", "power", "off").service("EDWORKS_PLUG"),
            new Model("DVC9000074", "스마트 플러그 M", "008", "플러그", "074", "리사홈", "B",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y", "power", "off").via("S2S"),
            new Model("DVC9000108", "스마트 플러그 A", "008", "플러그", "036", "다원DNS", "A",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y", "power", "off"),
            new Model("DVC9000208", "스마트 플러그 P", "008", "플러그", "036", "다원DNS", "B",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "N", "power", "off"),
            new Model("DVC9000034", "에너지미터", "034", "에너지미터", "034", "엔텍", "A",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y", "power", "on").opens("Web", null),
            new Model("DVC9000290", "홈 CCTV", "029", "CCTV", "029", "아이캠", "A",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y", "power", "on").opens("Ext", "com.example.homecam"),
            new Model("DVC9000291", "현관 CCTV", "029", "도어캠", "129", "도어캠", "A",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y", "power", "on").opens("Ext", null),
            new Model("DVC9000999", "긴급 호출", "999", "보안", "099", "세이프콜", "A",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y", "power", "on"),
            new Model("DVC9000012", "에어워셔", "012", "에어워셔", "010", "코웨이", "A",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "power", "off", "mode", "02", "airflow", "01", "child_lock", "off", "clean_level", "1", "dustNum", "30",
                    "dustLevel", "1", "fine_dust", "20", "humidity", "45", "humidity_hope", "50", "humidity_use", "off",
                    "front_cover_open", "close", "temp", "22", "hmdt", "45"),
            new Model("DVC9000075", "미니 공기청정기", "012", "에어워셔", "010", "코웨이", "E",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "power", "on", "airflow", "04", "dustNum", "30", "dustLevel", "1", "fine_dust", "20", "front_cover_open", "close"),
            new Model("DVC9000076", "듀얼 공기청정기", "012", "에어워셔", "010", "코웨이", "D",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "power", "on", "mode", "02", "airflow", "03", "clean_level", "1", "dustNum", "30", "dustLevel", "1",
                    "fine_dust", "20", "gas_level", "01", "ion", "off", "dust_sensor_sensitivity", "02", "humidity", "45",
                    "interior_temperature", "22", "front_cover_open", "close"),
            new Model("DVC9000079", "살균 공기청정기", "012", "에어워셔", "010", "코웨이", "I",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "power", "on", "mode", "01", "airflow", "03", "plasma", "off", "clean_level", "1", "dustNum", "30",
                    "dustLevel", "1", "front_cover_open", "close"),
            new Model("DVC9000019", "가스 감지기", "019", "가스감지기", "024", "세이프텍", "A",
                    "gas_leak", "TEXT", "01", "02", "정상", "감지", "Y", "gas_leak", "01"),
            new Model("DVC9000013", "스마트 스위치", "013", "스위치", "036", "다원DNS", "C",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "power", "off", "switch_num", "2", "s1_power", "off", "s2_power", "off"),
            new Model("DVC9000023", "스마트 금고", "023", "금고", "090", "선일금고", "A",
                    "D177", "TOGGLE", "on", "off", "켜기", "끄기", "Y",
                    "door_status", "close", "button_active", "off", "access_notification_set", "off",
                    "event_notification_set", "off", "check_the_battery_power_level", "80"),
            new Model("DVC9000014", "스마트 세탁기", "014", "세탁기", "012", "LG전자", "A",
                    "D206", "TOGGLE", "01", "02", "시작", "일시정지", "Y",
                    "wash", "00", "progress_status", "0", "smart_control", "off", "wash_end_time", "", "expired_token", "01"),
            new Model("DVC9000018", "클라우드 정수기", "018", "정수기", "022", "청호나이스", "A",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y", "power", "on", "installDtm", "",
                    "hot_water_temperature", "85", "cold_water_temperature", "5", "water_tank_amt", "04", "preheat_st", "off",
                    "auto_clean_use", "off", "hot_water_use", "02", "cold_water_use", "on", "hot_water_level", "01",
                    "cold_water_level", "01", "default_water", "01", "acs_remain_time", "0", "acs_time", "0300", "sound_use", "off",
                    "month", "12", "dayTotal", "1.5", "dayHot", "0.5", "dayClean", "0.5", "dayCold", "0.5",
                    "monTotal", "45", "monHot", "15", "monClean", "15", "monCold", "15").via("S2S"),
            new Model("DVC9000088", "렌탈 정수기", "018", "정수기", "088", "매직", "A",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y", "power", "on", "installDtm", "").via("S2S").opens("MagicWeb", null).reg("dvcEtc1Info", "0x0701"),
            new Model("DVC0000244", "위치 트래커", "035", "트래커", "060", "트래커", "A",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y", "power", "off", "police", "on").via("BLE").opens("Web", null),
            new Model("DVC0003193", "셋톱박스", "050", "TV", "000", "방송사", "A",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y", "power", "off", "volume", "10", "mute", "off", "channel", "1").via("BTVBOX"),
            new Model("DVC9000010", "Z-Wave 허브", "010", "허브", "014", "엠씨티", "A",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y", "power", "on").via("BRG"),
            new Model("DVC9000021", "문열림 센서", "021", "센서", "014", "엠씨티", "A",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y", "power", "on", "door_status", "close").via("ZWV"),
            new Model("DVC9000044", "가습 공기청정기", "004", "공기청정기", "008", "위닉스", "B",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "power", "on", "mode", "08", "airflow", "01", "mood_light", "01", "humidity", "45", "clean_level", "1",
                    "front_cover_open", "close", "airwasher_zone", "off"),
            new Model("DVC9000045", "무드등 공기청정기", "004", "공기청정기", "008", "위닉스", "C",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "power", "on", "airflow", "01", "mood_light", "01", "clean_level", "1", "humidity", "45",
                    "airwasher_zone", "off"),
            new Model("DVC9000055", "대용량 제습기", "005", "제습기", "008", "위닉스", "B",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "power", "on", "mode", "02", "humidity", "60", "humidity_hope", "50", "airflow", "01", "child_lock", "off"),
            new Model("DVC9000022", "콘덴싱 보일러", "002", "보일러", "003", "경동나비엔", "D",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "power", "on", "mode", "01", "interior_temperature", "21", "interior_temperature_hope", "23",
                    "floor_heating_temperature", "40", "floor_heating_temperature_hope", "50", "water_temperature_hope", "45"),
            new Model("DVC9000032", "가스 보일러", "002", "보일러", "003", "경동나비엔", "C",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "power", "on", "mode", "01", "operation_mode", "01", "interior_temperature_use", "on",
                    "interior_temperature", "21", "interior_temperature_hope", "23", "floor_heating_temperature_hope", "50",
                    "water_temperature_use", "off", "water_temperature", "45", "outing_use", "off", "info1", "01"),
            new Model("DVC9000072", "공기청정기 C", "012", "에어워셔", "010", "코웨이", "C",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "power", "on", "mode", "01", "airflow", "01", "child_lock", "off", "clean_level", "1", "dustNum", "30",
                    "dustLevel", "1", "fine_dust", "20", "humidity", "45", "front_cover_open", "close", "temp", "22", "hmdt", "45"),
            new Model("DVC9000092", "스마트 레인지후드", "022", "레인지후드", "092", "하츠", "A",
                    "D19", "POWER", "03", "00", "켜기", "끄기", "Y",
                    "airflow", "00", "light", "off", "cleaning_required", "00", "cleaning_time_remaining", "120"),
            new Model("DVC9000211", "열림 감지 센서", "021", "센서", "014", "엠씨티", "B",
                    "open_sense", "TEXT", "01", "02", "열림", "닫힘", "Y",
                    "open_sense", "02", "dvcMsgNo1", "1", "dvcNotiYn1", "N", "dvcMsgNo2", "2", "dvcNotiYn2", "N",
                    "dvcMsgNo3", "3", "dvcNotiYn3", "N", "check_the_battery_power_level", "80"),
            new Model("DVC9000015", "IH 압력밥솥", "015", "밥솥", "015", "쿠쿠", "A",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "power", "on", "mode", "06", "child_lock", "off", "power_save", "off", "smart_safe", "on", "menu_nm", "백미",
                    "set_timer", "00", "cur_time", "PM07:30", "lang_set", "01", "sound_lv", "3", "auto_save", "5", "warm_temp", "72",
                    "warm_heat_amt", "0", "motion_sensor", "on"),
            new Model("DVC9000210", "동작 감지 센서", "021", "센서", "014", "엠씨티", "A",
                    "motion_sense", "TEXT", "02", "01", "감지", "해제", "Y",
                    "motion_sense", "02", "check_the_battery_power_level", "80"),
            new Model("DVC9000011", "스탠드형 김치냉장고", "011", "김치냉장고", "011", "위니아", "A",
                    "D79", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "r1_power", "on", "r1_mode", "01", "r1_operation_mode", "02", "r1_ferment_time", "0",
                    "r2_power", "on", "r2_mode", "01", "r2_operation_mode", "02", "r2_ferment_time", "0",
                    "r3_power", "on", "r3_mode", "01", "r3_operation_mode", "02", "r3_ferment_time", "0", "diagnoseCnt", "0"),
            new Model("DVC9000016", "홈 블랙박스", "016", "블랙박스", "020", "에스원", "A",
                    "D05", "TEXT", "02", "03", "재택", "해제", "Y",
                    "mode", "03", "expired_token", "01", "soneUseYn", "N"),
            new Model("DVC9000111", "5도어 김치냉장고", "011", "김치냉장고", "016", "딤채", "B",
                    "D79", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "r1_power", "on", "r1_mode", "01", "r1_operation_mode", "02", "r1_ferment_time", "0",
                    "r2_power", "on", "r2_mode", "01", "r2_operation_mode", "02", "r2_ferment_time", "0",
                    "r3_power", "on", "r3_mode", "04", "r3_operation_mode", "01", "r3_ferment_time", "0",
                    "r4_power", "on", "r4_mode", "01", "r4_operation_mode", "02", "r4_ferment_time", "0",
                    "r5_power", "on", "r5_mode", "05", "r5_operation_mode", "02", "r5_ferment_time", "0", "diagnoseCnt", "0"),
            new Model("DVC9000112", "프리미엄 김치냉장고", "011", "김치냉장고", "016", "딤채", "D",
                    "D79", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "r1_power", "on", "r1_mode", "01", "r1_operation_mode", "02", "r1_ferment_time", "0",
                    "r2_power", "on", "r2_mode", "01", "r2_operation_mode", "02", "r2_ferment_time", "0",
                    "r3_power", "on", "r3_mode", "04", "r3_operation_mode", "01", "r3_ferment_time", "0",
                    "r4_power", "on", "r4_mode", "01", "r4_operation_mode", "02", "r4_ferment_time", "0",
                    "r5_power", "on", "r5_mode", "16", "r5_operation_mode", "02", "r5_ferment_time", "0", "diagnoseCnt", "0"),
            // Partner clouds: an LG account (OAuth page; a device registered without it is a ThinQ 1.0 one), Samsung
            // (OAuth page), S1 (landing with its phone) and Rinnai (its app first).
            new Model("DVC9000131", "LG 휘센 에어컨", "003", "에어컨", "031", "LG전자", "A",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y",
                    "power", "off", "operation_mode", "0", "interior_temperature", "26", "interior_temperature_hope", "24",
                    "wind_speed", "1", "airflow", "amd").via("S2S").oauth("/partner/lg/login"),
            new Model("DVC9000117", "삼성 로봇청소기", "006", "로봇청소기", "017", "삼성전자", "A",
                    "D40", "POWER", "03", "02", "청소", "충전", "Y", "cleaning_status", "01").via("S2S").oauth("/partner/samsung/login")
                    .reg("packageUrl", "com.example.sdevices"),
            new Model("DVC9000120", "S1 도어락", "001", "도어락", "020", "에스원", "A",
                    "D27", "LOCK", "lock", "open", "잠금", "열림", "Y", "door_lock", "lock").via("S2S").reg("dvcEtc2Info", "1588-0000")
                    .reg("sysUrl", "https://s1.example.org/").reg("info5", "member/join"),
            new Model("DVC9000105", "린나이 보일러", "002", "보일러", "005", "린나이", "A",
                    "D03", "POWER", "on", "off", "켜기", "끄기", "Y", "power", "off").via("S2S").reg("packageUrl", "com.rinnai.dev"));

    static Model model(String dvcCd) {
        for (Model m : MODELS) if (m.dvcCd.equals(dvcCd)) return m;
        return null;
    }

    static Model modelOfKind(String kindCd) {
        for (Model m : MODELS) if (m.kindCd.equals(kindCd)) return m;
        return null;
    }

    /** Function code → the status field of deviceDisplayInfo that it sets. */
    static final Map<String, String> FIELDS = new LinkedHashMap<>();

    static {
        String[] pairs = {
                "D01", "work_time", "D03", "power", "D04", "child_lock", "D05", "mode",
                "D06", "interior_temperature_hope", "D08", "floor_heating_temperature_hope",
                "D10", "water_temperature_hope", "D17", "humidity_hope", "D19", "airflow", "D20", "plasma",
                "D27", "door_lock", "D33", "valve_lock", "D34", "valve_lockout_time", "D40", "cleaning_status",
                "D61", "power_save", "D71", "operation_mode", "D73", "water_temperature_use", "D74", "mood_light",
                "D75", "outing_use", "D76", "interior_temperature_use", "D78", "hot_water_preheat_use",
                "D79", "r1_power", "D80", "r2_power", "D81", "r3_power", "D82", "r4_power", "D83", "r5_power",
                "D84", "r1_mode", "D85", "r2_mode", "D86", "r3_mode", "D87", "r4_mode", "D88", "r5_mode",
                "D89", "r1_operation_mode", "D90", "r2_operation_mode", "D91", "r3_operation_mode",
                "D92", "r4_operation_mode", "D93", "r5_operation_mode",
                "D94", "r1_ferment_time", "D95", "r2_ferment_time", "D96", "r3_ferment_time",
                "D97", "r4_ferment_time", "D98", "r5_ferment_time",
                "D107", "s1_power", "D108", "s2_power", "D109", "s3_power", "D110", "switch_num", "D115", "cur_time", "D116", "lang_set", "D117", "sound_lv", "D118", "motion_sensor",
                "D119", "auto_save", "D120", "warm_temp", "D121", "warm_heat_amt", "D123", "menu_cd", "D128", "cook_remain_tm", "D129", "cook_end_sch_time", "D134", "dust", "D135", "ion", "D155", "sound_use", "D157", "valve_lockout_timer_time",
                "D160", "standby_power", "D161", "standby_energy", "D172", "volume", "D176", "door_status", "D177", "button_active", "D178", "access_notification_set",
                "D179", "event_notification_set", "D206", "wash",
                "D256", "uv_plus", "D302", "windless", "D403", "power"};
        for (int i = 0; i < pairs.length; i += 2) FIELDS.put(pairs[i], pairs[i + 1]);
    }

    /** The function code that sets a status field; null when no command sets it. */
    static String fncOf(String field) {
        for (Map.Entry<String, String> e : FIELDS.entrySet()) if (e.getValue().equals(field)) return e.getKey();
        return null;
    }

    /** Room kinds (commCd, name) that devices can be placed in. */
    static final String[][] ROOMS = {{"01", "거실"}, {"02", "안방"}, {"03", "작은방"}, {"04", "주방"}, {"05", "현관"}};

    static String roomName(String roomNo) {
        for (String[] r : ROOMS) if (r[0].equals(roomNo)) return r[1];
        return null;
    }

    /** The default smart modes every home starts with (modeNo, name). */
    static final String[][] DEFAULT_MODES = {
            {"MODE0001", "외출"}, {"MODE0002", "귀가"}, {"MODE0003", "취침"}, {"MODE0004", "휴가"}};

    /** Auto-control triggers by kind: kind, trgCd, tempFlag, watched status field, UP/DOWN, min, max,
     *  threshold, condition text; when met, the device is offered (and on running, set to) power on. */
    static final String[][] TRIGGERS = {
            {"002", "T002", "TEMP", "interior_temperature", "DOWN", "5", "30", "18", "실내 온도가 %s 이하가 되면"},
            {"003", "T003", "TEMP", "interior_temperature", "UP", "18", "35", "28", "실내 온도가 %s 이상이 되면"},
            {"004", "T004", "DUST", "dustNum", "UP", "0", "150", "80", "미세먼지가 %s 이상이 되면"}};

    /** Cooking menus (ReqDeviceGetMenu): group, menuCd, name, cook minutes, min, max, default, step, reservable. */
    static final String[][] MENUS = {
            {"취사", "01", "백미", "30", "20", "60", "30", "5", "Y"}, {"취사", "02", "잡곡", "45", "30", "80", "45", "5", "Y"},
            {"요리", "11", "찜", "25", "10", "90", "25", "5", "N"}}; // menuCd is a number (the screens send it as "%03d")

    /** Recipes (01) and storage tips (02) of the kimchi refrigerator (ReqDeviceRecpTip): code, id, food type, title, text. */
    static final String[][] TIPS = {
            {"01", "R001", "01", "배추김치", "절인 배추에 양념을 고루 발라 숙성합니다."},
            {"01", "R002", "02", "깍두기", "무를 깍둑썰기해 양념에 버무립니다."},
            {"01", "R003", "03", "총각김치", "총각무를 통째로 절여 양념에 버무립니다."},
            {"02", "S001", "01", "김치 보관", "김치는 공기에 닿지 않게 눌러 담아 보관합니다."}};

    /** The entries of a storage tip (its id, entry title), each a page of its own. */
    static final String[][] TIP_ENTRIES = {{"S001", "익은 김치"}, {"S001", "갓 담근 김치"}};

    /** Terms kinds a member agrees to (agrKindCd); the pages are served by the village web server. */
    static final String[] TERMS = {"SVC", "PRV", "LOC", "MKT"}; // the codes of util.Terms

    private Catalogue() {
    }
}
