/*
 * Describes a GET to /v4/payment/pay/usable keyed by dvcId and rtnDvcId; the reply holds one
 * Usable object and a useUnlimitedYn flag.
 */
package com.skt.sh.network.model.v4;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

public class ReqPaymentPayUsable extends ReqBase{
    public String dvcId;
    public String rtnDvcId;

    public ReqPaymentPayUsable() {
        super();
        resClass = ResPaymentPayUsable.class;
        reqUri = "/v4/payment/pay/usable";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
    public static class Usable {
        public String payNo;
        public String prodNm;
        public String dvcCd;
        public String payWayCd;
        public String makerCd;
        public String cpnNo;
        /**
         * payAmt is the only int in Usable; it defaults to 0 when never set, while every String
         * field defaults to null.
         */
        public int payAmt;

        public String prodTypeCd;
        public String dvcKindCd;
        public String cpnNm;
        public String prodNo;
        public String cpnPubNo;
    }
    public static class ResPaymentPayUsable extends ResBase{
        /**
         * A single object, not a list, and not pre-created, so it stays null until set.
         */
        public Usable usable;
        public String useUnlimitedYn;

    }
}
