/*
 * POST request with no body fields of its own that fetches billing data: the reply's result holds
 * the levy month, amount due, due date and amount after payment, plus a list of recent alarm
 * messages.
 */
package com.skt.sh.network.model;

import com.google.gson.annotations.SerializedName;
import com.skt.sh.network.HttpClient;

import java.util.ArrayList;

public class ReqAptiGetPayData extends ReqBase{

    public static class LastAlarm {
        public String userId;
        public String msgNo;			//메시지번호
        public String msgClassNo;		//메시지분류번호
        public String actMsg;
        public String readYn;
        public String emgYn;
        public String msgSust;
        public String msgChCd;
        public String sendSer;
        public String rtnDvcId;			//단말ID
        public String sendHm;
        public String sendMd;
    }

    public static class Result {
        public String levy_ym;				//부과년월
        public String pay_amt;				//납부금액
        public String pay_dline_ymd;			//납부일자
        public String pay_after_amt;			//납부 후 금액
        /**
         * Starts as an empty list, so it is non-null until something assigns it.
         */
        public ArrayList<LastAlarm> last_alarm = new ArrayList<LastAlarm>();
    }

    public static class ResAptiGetPayData extends ResBase {
        /**
         * Binds the JSON key result to this field; the key matches the field name here.
         */
        @SerializedName("result")
        public Result result;
    }

    public ReqAptiGetPayData(){
        resClass = ResAptiGetPayData.class;
        reqUri = "/apti/getPayData";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
