package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqBtvBoxRegist extends ReqBase{

    public static class ResBtvBoxRegist extends ResBase {
        public String resultDvcId;//장비 디바이스 ID
        public String connMthdCd;
        public String dvcId;
        public String freeYn;//Free 단말 여부
    }

    /**
     * Every field from here to adult_safety_mode defaults to null.
     */
    public String sender_name; //단말모델명
    public String service_type; //서비스 타입(stb)
    public String guest_deviceid; //새로 발급한 장비의 deviceid
    public String host_deviceid; //페어링할 stb box의 deviceid
    public String pairing_device_type; //페어링할 stb box의 type
    public String stb_mac_address; //새로 발급한 장비의 MAc address
    public String stb_src_agent_version; //src agent version
    public String stb_patch_version; //patch version
    public String stb_ui_version; //새로 발급한 장비의 view version
    public String restricted_age; //연령제한 정보
    public String adult_safety_mode; //청소년안심모드 설정 정보
    /**
     * Final with a constant initializer, so every request carries this fixed value. Gson still
     * writes it, because by default it skips only static and transient fields.
     */
    public final String dvcCd = "DVC0003193";


    public ReqBtvBoxRegist(){
        resClass = ResBtvBoxRegist.class;
        reqUri = "/v1/btvbox/registVrDvc";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
