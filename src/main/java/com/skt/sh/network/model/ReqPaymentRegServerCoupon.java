/*
 * POST request that sends dvcId and useAgrYn. It reuses ReqPaymentRegCoupon's ResPaymentRegCoupon,
 * so both endpoints share one reply shape.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

public class ReqPaymentRegServerCoupon extends ReqBase {

    public String dvcId;

    public String useAgrYn;

    public ReqPaymentRegServerCoupon() {
        resClass = ReqPaymentRegCoupon.ResPaymentRegCoupon.class;
        reqUri = "/v1/payment/regServerCoupon";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
