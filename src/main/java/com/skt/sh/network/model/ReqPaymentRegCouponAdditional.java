package com.skt.sh.network.model;

import com.skt.sh.network.HttpClient;

import java.io.Serializable;

/**
 * Same fields as ReqPaymentRegCoupon, but without useAgrYn.
 */
public class ReqPaymentRegCouponAdditional extends ReqBase {

    /**
     * Field-for-field copy of ResPaymentRegCoupon; changes must be made in both.
     */
    public static class ResPaymentRegCouponAdditional extends ResBase implements Serializable {
        public String cpnPubNo; //	쿠폰 발행 번호
        public String regValidStartDay; //	등록 가능 시작 일자
        public String regValidEndDay; //	등록 가능 종료 일자
        public String cpnNm; //	쿠폰 명
        public String cpnNo; //	쿠폰 번호
        public String usePeriCd;
        public String cpnUseYn; // 쿠폰 사용 동의 여부
        public String useAgrUrl; // 쿠폰 사용 동의 여부가 “N”일 경우 쿠폰제공업체 이용 약관 URL 링크
        public String dvcNm; //	쿠폰 별 기기 명
        public String makerCd; //	쿠폰 제공처 발행 기기 제조사 코드
        public String dvcKindCd; //	기기 종류 코드
        public String prodNo; //	모델명
        /**
         * An Integer, so it is null when the response leaves it out.
         */
        public Integer userCnt; //	쿠폰 사용 가능 수
        /**
         * These three default to the empty string, not null.
         */
        public String pchsRtCd = "";        // 구매처 코드
        public String pchsRtNm = "";        // 구매처 코드 명
        public String introducer = "";      // 추천인
    }
    public String cpnPubNo; //	쿠폰 발행 번호

    /**
     * Defaults to the empty string when the caller sets none.
     */
    public String pchsRtCd = "";        // 구매처 코드
    public String introducer = "";      // 추천인

    public ReqPaymentRegCouponAdditional() {
        resClass = ResPaymentRegCouponAdditional.class;
        reqUri = "/v1/payment/regCouponAdditional";
        method = HttpClient.HttpMethod.HTTP_POST;
    }
}
