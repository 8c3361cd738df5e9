package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqCommonDoRecord extends ReqBase{

    /**
     * Static constants are not serialized with the request; pass the chosen one through msgNo.
     */
    public static final String MSGNO_TRACKER_LOGIN = "MSG1274"; //트래커 연결 후 제일 처음 들어오는 코드. 쥐어준 강아지 이름 표시.
    public static final String MSGNO_TRACKER_CONNECTED = "MSG1272"; //트래커 연결 됨
    public static final String MSGNO_TRACKER_TAG_BATTERY_LOW = "MSG1275";
    public static final String MSGNO_TRACKER_CARD_BATTERY_LOW = "MSG1276";
    public static final String MSGNO_TRACKER_BATTERY_REMAIN = "MSG1159";
    public static final String MSGNO_TRACKER_FIND_PHONE = "MSG1160";
    public static final String MSGNO_TRACKER_BLUETOOTH_OFF = "MSG1273";

    public static final String MSGNO_TRACKER_FIND_TRACKER = "MSG1167";

    public static final String MSGNO_TRACKER_DEVICE_GPS_OFF = "MSG1313";
    public static final String MSGNO_TRACKER_DISCONNECTED = "MSG1271";
    public static final String MSGNO_TRACKER_DEVICE_OTA_COMPLETE = "MSG1352";
    public static final String MSGNO_TRACKER_DEVICE_OTA_FAIL = "MSG1351";

    public static class ResCommonDoRecord extends ResBase {
    }

    public String rtnDvcId; //DvcId
    public String recordType = "normal"; // "riskAlarm" //위험경보를 의미. 중복 여부를 판단하여 ON일때만 기록하게 하는 경우. DoRecord를 2번 호출해야 함. 한번은 락해제. 한번은 OPEN으로 레코드로 남게 함.
    /**
     * No default, so it stays null until set.
     */
    public String msgNo; //메시지 번호
    public String setTargtVal; //value 가 필요한 경우에는 MsgNo가 20 으로 시작하는 메시지여야 함. ex) MSG2000 / MSG2010 etc..
    /**
     * Defaults to "Y", so records appear in recent history unless a caller sets "N".
     */
    public String onlyHist = "Y"; // "N" : 최근이력에 표시하지 않을 이벤트 경우. ex) 스위치 ON/OFF

    public ReqCommonDoRecord(){
        resClass = ResCommonDoRecord.class;
        reqUri = "/v1/common/doRecord";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
