/*
 * Describes a POST to /v4/payment/device/mapping sending dvcId, payNo and regSerialNo; the reply
 * type ResPaymentDeviceMapping adds nothing beyond ResBase.
 */
package com.skt.sh.network.model.v4;

import com.skt.sh.network.HttpClient;
import com.skt.sh.network.model.ReqBase;

public class ReqPaymentDeviceMapping extends ReqBase{
    public String dvcId;
    public String payNo;
    public String regSerialNo;

    public ReqPaymentDeviceMapping() {
        super();
        resClass = ResPaymentDeviceMapping.class;
        reqUri = "/v4/payment/device/mapping";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
    public static class ResPaymentDeviceMapping extends ResBase{
    }
}
