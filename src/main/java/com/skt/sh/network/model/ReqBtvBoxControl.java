package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqBtvBoxControl extends ReqBase{

    public static class ResBtvBoxControl extends ResBase {
        /**
         * Field names are the JSON keys, so curCID fills only from that exact casing.
         */
        public String ctrlType;
        public String ctrlValue;
        public String svcType;
        public String playCtrl;
        public String curVolume;
        public String curCID;
    }

    /**
     * No default, so unlike ctrlValue it is null unless the caller sets it.
     */
    public String rtnDvcId; //DvcId
    public String ctrlType; //컨트롤 타입 influx, gigaEye... 등의 컨트롤 bOnMute: 음소거 bVolume: 음량
    public String ctrlValue = ""; //관련된 값을 전송함. 위 예를 들면 음량조절의 경우 얼마나 조정할것인지의 값, 해당 값이 없을경우 ""로 전송함.

    public ReqBtvBoxControl(){
        resClass = ResBtvBoxControl.class;
        reqUri = "/v1/btvbox/controlBox";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
