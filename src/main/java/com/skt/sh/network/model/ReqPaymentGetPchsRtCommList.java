/*
 * GET request with no caller-set fields. It returns purchase-route entries, each pairing a
 * pchsRtCd code with its pchsRtNm name.
 */
package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.io.Serializable;
import java.util.ArrayList;

public class ReqPaymentGetPchsRtCommList extends ReqBase {

    public static class PchsRtList implements Serializable {
        public String pchsRtCd;
        public String pchsRtNm;
    }

    public static class ResPaymentGetPchsRtCommList extends ResBase implements Serializable {
        /**
         * Empty on a fresh instance. Both this reply and PchsRtList implement Serializable, so the
         * list can be serialized together with the reply.
         */
        public ArrayList<PchsRtList> pchsRtList = new ArrayList<>();
    }


    public ReqPaymentGetPchsRtCommList() {
        resClass = ResPaymentGetPchsRtCommList.class;
        reqUri = "/v1/payment/getPchsRtCommList";
        method = HttpClient.HttpMethod.HTTP_GET;
    }
}
