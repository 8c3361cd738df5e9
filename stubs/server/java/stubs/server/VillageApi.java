// Stand-in for the app's REST servers: not the real service. Village services: the apartment
// maintenance fee (the member agrees to the paid terms, gets a ticket for the partner's sign-up page,
// registers with the ticket that page hands back, then reads the latest bill the operator posted,
// StandInServer.postMaintenanceFee), the common-door action log, the silver-friend and community
// numbers (issued outside the app, StandInServer.issueSilverSerial / issueCommunityCertNo; checked,
// then linked to the member), and the emergency-service system id of a device.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

final class VillageApi {
    static final int APTI_NOT_REGISTERED = 60103, APTI_NO_BILLS = 60106;

    static void register(StandInServer s) {
        s.on("POST", "/apti/regAgrCheck", c -> {
            Store.Member m = c.member();
            return Obj.ok().with("result", new Obj().with("reg_yn", "Y".equals(m.aptiRegYn) ? "1" : "0")
                    .with("agr_yn", "Y".equals(m.aptiAgrYn) ? "1" : "0").with("agr_url", terms(s)));
        });
        s.on("POST", "/apti/getMemregInfo", c -> {
            Store.Member m = c.member();
            if (!"Y".equals(c.s("agr_yn"))) throw new Fail(Fail.NOT_ALLOWED, "유료 서비스 이용약관에 동의해 주세요.");
            m.aptiAgrYn = "Y";
            m.aptiTicket = Store.hash(m.userId + System.nanoTime()).substring(0, 20);
            return Obj.ok().with("result", new Obj().with("param", m.aptiTicket));
        });
        s.on("POST", "/apti/regResult", c -> {
            Store.Member m = c.member();
            String ticket = null;
            try {
                JsonElement e = new JsonParser().parse(c.need("result_data"));
                if (e.isJsonObject() && ((JsonObject) e).has("TICKET")) ticket = ((JsonObject) e).get("TICKET").getAsString();
            } catch (RuntimeException ignored) {
                // not the partner page's answer
            }
            if (m.aptiTicket == null || !m.aptiTicket.equals(ticket)) throw new Fail(Fail.WRONG_CERT_NO, "단지 인증 정보가 올바르지 않습니다.");
            m.aptiRegYn = "Y";
            m.aptiTicket = null;
            String[] bill = latestBill(c.store, m);
            return Obj.ok().with("result", new Obj().with("levy_ym", bill != null ? bill[0] : Store.now().substring(0, 6)));
        });
        s.on("POST", "/apti/getPayData", c -> {
            Store.Member m = c.member();
            if (!"Y".equals(m.aptiRegYn)) throw new Fail(APTI_NOT_REGISTERED, "관리비 서비스 가입이 필요합니다.");
            String[] bill = latestBill(c.store, m);
            if (bill == null) throw new Fail(APTI_NO_BILLS, "청구된 관리비가 없습니다.");
            return Obj.ok().with("result", new Obj().with("levy_ym", bill[0]).with("pay_amt", bill[1]).with("pay_dline_ymd", bill[2])
                    .with("pay_after_amt", bill[1]).with("last_alarm", List.of()));
        });
        s.on("POST", "/api/v1/commondoor/action", c -> {
            Store.Member m = c.member();
            c.store.doorActions.add(new String[]{m.userId, c.need("actionTypeCd"), c.s("actionVal", "[]"), c.s("actionOccrDtm", "0")});
            return Obj.ok();
        });
        s.on("GET", "/v1/member/silverFriend/SerNo/info", c -> {
            Store.Member m = c.member();
            if (m.silverSerNo == null) throw new Fail(Fail.NOT_FOUND, "연결된 실버프렌드 서비스가 없습니다.");
            return Obj.ok().with("silverSerNo", m.silverSerNo);
        });
        s.on("POST", "/v1/btv/silverFriend/serNo/check", c -> {
            c.member();
            String mobile = c.store.silverSerials.get(c.need("silverSerNo"));
            if (mobile == null || !mobile.equals(c.s("userMobileNo", "").replace("-", ""))) {
                throw new Fail(Fail.WRONG_CERT_NO, "일련번호가 올바르지 않습니다.");
            }
            return Obj.ok().with("termsKindCd", "SILVER").with("termsUrl", terms(s));
        });
        s.on("GET", "/v1/member/happyCommunity/certNo/info", c -> {
            Store.Member m = c.member();
            if (m.happyCertNo == null) throw new Fail(Fail.NOT_FOUND, "연결된 커뮤니티 서비스가 없습니다.");
            return Obj.ok().with("happyCertNo", m.happyCertNo);
        });
        s.on("POST", "/v1/happyCommunity/certNo/check", c -> {
            c.member();
            if (!c.store.happyCertNos.contains(c.need("happyCertNo"))) throw new Fail(Fail.WRONG_CERT_NO, "인증번호가 올바르지 않습니다.");
            return Obj.ok().with("termsKindCd", "HAPPY").with("termsUrl", terms(s));
        });
        s.on("POST", "/v1/member/updateUserSubInfo", c -> {
            Store.Member m = c.member();
            String serial = c.s("silverSerNo"), cert = c.s("happyCertNo");
            if (serial != null) {
                if (m.mobileNo == null || !m.mobileNo.equals(c.store.silverSerials.get(serial))) throw new Fail(Fail.WRONG_CERT_NO, "일련번호가 올바르지 않습니다.");
                m.silverSerNo = serial;
            } else if (cert != null) {
                if (!c.store.happyCertNos.contains(cert)) throw new Fail(Fail.WRONG_CERT_NO, "인증번호가 올바르지 않습니다.");
                m.happyCertNo = cert;
            } else {
                throw new Fail(Fail.MISSING_PARAM, "silverSerNo or happyCertNo is required");
            }
            return Obj.ok();
        });
        s.on("POST", "/v1/nsok/updateNsOkSystemId", c -> {
            c.store.device(c.home(), c.need("rtnDvcId")).state.put("nsokSystemId", c.need("nsokSystemId"));
            return Obj.ok();
        });
    }

    private static String terms(StandInServer s) {
        return s.url() + StandInServer.VILLAGE_WEB + "/menu-terms/service-policy";
    }

    private static String[] latestBill(Store store, Store.Member m) {
        List<String[]> bills = store.bills.get(m.userId);
        String[] latest = null;
        if (bills != null) for (String[] b : bills) if (latest == null || b[0].compareTo(latest[0]) >= 0) latest = b;
        return latest;
    }

    private VillageApi() {
    }
}
