// Stand-in for the app's REST servers: not the real service. Paid device service: a paid model's
// device may be controlled only once a payment (made outside the app, see StandInServer.setPaid) or a
// registered coupon is mapped to it; the usability check answers "nothing usable" otherwise. Coupons
// are numbers issued by the operator (StandInServer.issueCoupon); each registers once. Home-button
// shopping checks the member's PIN (the app password) before an order.
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class PaymentApi {
    private static final String[][] PURCHASE_ROUTES = {{"01", "온라인 쇼핑몰"}, {"02", "오프라인 매장"}, {"03", "홈쇼핑"}, {"99", "기타"}};

    static void register(StandInServer s) {
        s.on("GET", "/v4/payment/pay/usable", PaymentApi::usable);
        s.on("POST", "/v4/payment/device/mapping", c -> {
            Store.Member m = c.member();
            Store.Device d = c.store.device(c.home(), c.need("dvcId"));
            Store.Payment p = payment(c.store, m, c.need("payNo"));
            if (p.dvcId != null && !p.dvcId.equals(d.dvcId)) throw new Fail(Fail.NOT_ALLOWED, "이미 다른 기기에 사용한 이용권입니다.");
            p.dvcId = d.dvcId;
            d.payNo = p.payNo;
            return Obj.ok();
        });
        s.on("POST", "/v1/payment/coupon", c -> {
            c.member();
            Store.Coupon cp = coupon(c, c.need("cpnPubNo"));
            Catalogue.Model m = Catalogue.modelOfKind(cp.dvcKindCd);
            return Obj.ok().with("cpnPubNo", cp.cpnPubNo).with("regValidStartDay", cp.startDay).with("regValidEndDay", cp.endDay)
                    .with("cpnNm", cp.cpnNm).with("cpnNo", cp.cpnNo).with("dvcKindCd", cp.dvcKindCd).with("makerCd", m.makerCd)
                    .with("dvcNm", m.dvcNm).with("prodNo", "P" + cp.dvcKindCd).with("usePeriCd", cp.usePeriCd).with("userCnt", "1")
                    .with("userAuthCd", c.member().authCd);
        });
        s.on("POST", "/v1/payment/regCoupon", PaymentApi::registerCoupon);
        s.on("POST", "/v1/payment/regCouponAdditional", c -> { // the purchase route and recommender of a coupon the member registered
            Store.Coupon cp = coupon(c, c.need("cpnPubNo"));
            if (cp.userId == null) throw new Fail(Fail.NOT_FOUND, "등록되지 않은 쿠폰입니다.");
            cp.pchsRtCd = c.s("pchsRtCd");
            cp.introducer = c.s("introducer");
            return couponAnswer(cp);
        });
        s.on("POST", "/v1/payment/regServerCoupon", c -> {
            Store.Member m = c.member();
            Store.Device d = c.store.device(c.home(), c.need("dvcId"));
            for (Store.Payment p : c.store.payments) {
                if (p.userId.equals(m.userId) && (p.dvcId == null || p.dvcId.equals(d.dvcId)) && p.cpnPubNo != null
                        && d.model.kindCd.equals(p.dvcKindCd)) {
                    // The coupon is offered first (useAgrYn N); it is used on the device once the member agrees.
                    if ("Y".equals(c.s("useAgrYn"))) {
                        p.dvcId = d.dvcId;
                        d.payNo = p.payNo;
                    }
                    return couponAnswer(c.store.coupons.get(p.cpnPubNo));
                }
            }
            throw new Fail(Fail.NOT_FOUND, "사용할 수 있는 쿠폰이 없습니다.");
        });
        s.on("GET", "/v1/payment/getPchsRtCommList", c -> {
            List<Obj> list = new ArrayList<>();
            for (String[] r : PURCHASE_ROUTES) list.add(new Obj().with("pchsRtCd", r[0]).with("pchsRtNm", r[1]));
            return Obj.ok().with("pchsRtList", list);
        });
        s.on("GET", "/v1/market/checkNum", c -> {
            Store.Member m = c.member();
            c.store.device(c.home(), c.need("rtnDvcId"));
            if (m.appPwd == null || !m.appPwd.equals(c.s("marketNum"))) {
                throw new Fail(Fail.WRONG_MARKET_PIN, "비밀번호가 일치하지 않습니다.");
            }
            m.marketCheckedAt = System.currentTimeMillis();
            return Obj.ok();
        });
        s.on("POST", "/v1/market/order", c -> {
            Store.Member m = c.member();
            c.store.device(c.home(), c.need("rtnDvcId"));
            if (System.currentTimeMillis() - m.marketCheckedAt > 5 * 60 * 1000) throw new Fail(Fail.NOT_ALLOWED, "비밀번호를 다시 확인해 주세요.");
            m.marketCheckedAt = 0;
            c.store.orders.add(new String[]{m.userId, c.need("prdNo"), c.s("stockNo"), c.s("rtnDvcId"), Store.now()});
            return Obj.ok();
        });
    }

    static String pay(Store store, Store.Member m, String dvcKindCd, Store.Coupon cp) {
        Catalogue.Model model = Catalogue.modelOfKind(dvcKindCd);
        if (model == null) throw new IllegalArgumentException("no device kind " + dvcKindCd);
        Store.Payment p = new Store.Payment();
        p.payNo = store.next("PAY");
        p.userId = m.userId;
        p.dvcKindCd = dvcKindCd;
        p.dvcCd = model.dvcCd;
        p.makerCd = model.makerCd;
        p.prodNo = "P" + dvcKindCd;
        p.prodNm = model.kindNm + " 이용권";
        p.prodTypeCd = cp != null ? "002" : "003";
        if (cp != null) {
            p.payWayCd = "CPN";
            p.cpnNo = cp.cpnNo;
            p.cpnNm = cp.cpnNm;
            p.cpnPubNo = cp.cpnPubNo;
        } else {
            p.payWayCd = "CARD";
            p.payAmt = 3300;
        }
        store.payments.add(p);
        return p.payNo;
    }

    static String issue(Store store, String dvcKindCd, String cpnNm) {
        if (Catalogue.modelOfKind(dvcKindCd) == null) throw new IllegalArgumentException("no device kind " + dvcKindCd);
        Store.Coupon cp = new Store.Coupon();
        cp.cpnPubNo = Store.sixDigits() + Store.sixDigits() + Store.sixDigits().substring(2);
        cp.cpnNo = store.next("CPN");
        cp.cpnNm = cpnNm;
        cp.dvcKindCd = dvcKindCd;
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        cp.startDay = f.format(cal.getTime());
        cal.add(Calendar.YEAR, 1);
        cp.endDay = f.format(cal.getTime());
        store.coupons.put(cp.cpnPubNo, cp);
        return cp.cpnPubNo;
    }

    private static Store.Payment payment(Store store, Store.Member m, String payNo) {
        for (Store.Payment p : store.payments) if (p.payNo.equals(payNo) && p.userId.equals(m.userId)) return p;
        throw new Fail(Fail.NOT_FOUND, "결제 정보를 찾을 수 없습니다.");
    }

    private static Store.Coupon coupon(Call c, String cpnPubNo) {
        Store.Coupon cp = c.store.coupons.get(cpnPubNo.replaceAll("[^0-9A-Za-z]", ""));
        if (cp == null) throw new Fail(Fail.NOT_FOUND, "유효하지 않은 쿠폰 번호입니다.");
        Store.Member m = c.member();
        if (cp.userId != null && !cp.userId.equals(m.userId)) throw new Fail(Fail.NOT_ALLOWED, "이미 사용된 쿠폰입니다.");
        return cp;
    }

    private static Obj couponAnswer(Store.Coupon cp) {
        Catalogue.Model m = Catalogue.modelOfKind(cp.dvcKindCd);
        return Obj.ok().with("cpnPubNo", cp.cpnPubNo).with("regValidStartDay", cp.startDay).with("regValidEndDay", cp.endDay)
                .with("cpnNm", cp.cpnNm).with("cpnNo", cp.cpnNo).with("usePeriCd", cp.usePeriCd).with("cpnUseYn", "Y")
                .with("dvcNm", m.dvcNm).with("makerCd", m.makerCd).with("dvcKindCd", cp.dvcKindCd).with("prodNo", "P" + cp.dvcKindCd)
                .with("userCnt", 1).with("pchsRtCd", cp.pchsRtCd == null ? "" : cp.pchsRtCd)
                .with("pchsRtNm", routeName(cp.pchsRtCd)).with("introducer", cp.introducer == null ? "" : cp.introducer);
    }

    private static String routeName(String code) {
        for (String[] r : PURCHASE_ROUTES) if (r[0].equals(code)) return r[1];
        return "";
    }

    private static Object registerCoupon(Call c) {
        Store.Member m = c.member();
        Store.Coupon cp = coupon(c, c.need("cpnPubNo"));
        if (cp.userId != null) throw new Fail(Fail.NOT_ALLOWED, "이미 등록한 쿠폰입니다.");
        cp.userId = m.userId;
        cp.pchsRtCd = c.s("pchsRtCd");
        cp.introducer = c.s("introducer");
        pay(c.store, m, cp.dvcKindCd, cp);
        return couponAnswer(cp);
    }

    private static Object usable(Call c) {
        Store.Member m = c.member();
        Store.Home h = c.home();
        String id = c.s("dvcId") != null ? c.s("dvcId") : c.need("rtnDvcId");
        Store.Device d = c.store.device(h, id);
        Obj answer = Obj.ok().with("useUnlimitedYn", "N");
        for (Store.Payment p : c.store.payments) {
            // A payment of the member (or of the home's host) for this kind, not yet used on another device.
            boolean ours = p.userId.equals(m.userId) || p.userId.equals(h.hostUserId);
            if (!ours || !d.model.kindCd.equals(p.dvcKindCd) || (p.dvcId != null && !p.dvcId.equals(d.dvcId))) continue;
            return answer.with("usable", new Obj().with("payNo", p.payNo).with("prodNm", p.prodNm).with("dvcCd", p.dvcCd)
                    .with("payWayCd", p.payWayCd).with("makerCd", p.makerCd).with("cpnNo", p.cpnNo).with("payAmt", p.payAmt)
                    .with("prodTypeCd", p.prodTypeCd).with("dvcKindCd", p.dvcKindCd).with("cpnNm", p.cpnNm)
                    .with("prodNo", p.prodNo).with("cpnPubNo", p.cpnPubNo));
        }
        return answer;
    }

    private PaymentApi() {
    }
}
