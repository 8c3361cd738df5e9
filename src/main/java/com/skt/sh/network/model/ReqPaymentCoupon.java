package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

/**
 * Looks up a coupon by cpnPubNo before registering it.
 */
public class ReqPaymentCoupon extends ReqBase {

    public static class ResPaymentCoupon extends ResBase {
        public String cpnPubNo; //	쿠폰 발행 번호
        public String regValidStartDay; //	등록 가능 시작 일자
        public String regValidEndDay; //	등록 가능 종료 일자
        public String cpnNm; //	쿠폰 명
        public String cpnNo; //	쿠폰 번호
        public String dvcKindCd;
        public String makerCd;
        public String dvcNm;
        public String prodNo; //	기기 그룹 번호
        public String usePeriCd;

        /**
         * A String here, but an Integer in ReqPaymentRegCoupon's response.
         */
        public String userCnt; //	쿠폰 사용 가능 수

        public String userAuthCd; //	사용자 권한 코드
    }
    /**
     * The same number is sent back to ReqPaymentRegCoupon.
     */
    public String cpnPubNo; //	쿠폰 발행 번호

    public ReqPaymentCoupon() {
        resClass = ResPaymentCoupon.class;
        reqUri = "/v1/payment/coupon";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
