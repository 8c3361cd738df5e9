// Stand-in for the app's REST servers: not the real service. Members: log-in with ID and password,
// T-ID log-in and sign-up (the T-ID token is the SSO stand-in's unsigned JWT; its "sub" names the
// T-ID account and its "nonce" must be the one handed out with the state code), sign-up with SMS
// certification, find ID, password reset by SMS or temporary password by e-mail, dormant recovery,
// member info and settings, log-out.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class MemberApi {
    /** An SMS code stays good for three minutes (the screens count down two). */
    private static final long SMS_VALID_MS = 3 * 60 * 1000;

    static void register(StandInServer s) {
        s.on("GET", "/api/v7/member/login", MemberApi::login);
        s.on("GET", "/aladdin/v1/member/login", MemberApi::aladdinLogin);
        s.on("GET", "/v5/member/getAuthKey", MemberApi::tidAuthKey);
        s.on("GET", "/api/v7/member/loginTid", MemberApi::tidLogin);
        s.on("GET", "/v1/company/tidLogin", MemberApi::companyTidLogin);
        s.on("POST", "/v5/member/registerTidMember", MemberApi::registerTidMember);
        s.on("POST", "/v5/member/changeTid", MemberApi::changeTid);
        s.on("GET", "/api/v1/member/logout", c -> {
            c.store.endTokens(c.member());
            return Obj.ok();
        });
        s.on("GET", "/v1/member/googlesms/certification", c -> sendSmsCode(c.store, c.need("mobileNo")));
        s.on("POST", "/v2/member/userCertification", c -> certify(c, c.need("mobileNo"), c.need("certNo")));
        s.on("POST", "/v1/member/userCertification", c -> certify(c, c.need("mobileNo"), c.need("certNo"))
                .with("certKey", Store.hash(c.s("mobileNo") + c.s("certNo"))));
        s.on("POST", "/v2/member/registerMember", MemberApi::registerMember);
        s.on("GET", "/v1/member/searchLoginId", MemberApi::searchLoginId);
        s.on("POST", "/api/v1/password/cert", MemberApi::passwordCert);
        s.on("GET", "/api/v1/password/cert/check", MemberApi::passwordCertCheck);
        s.on("PUT", "/api/v1/password", MemberApi::changePassword);
        s.on("GET", "/v1/member/sendTempPwd", MemberApi::tempPassword);
        s.on("GET", "/v1/member/password/mail", MemberApi::tempPassword);
        s.on("POST", "/v1/member/restUserRecovery", MemberApi::recover);
        s.on("GET", "/v1/member/info", c -> info(c.store, c.member(), Obj.ok()));
        s.on("POST", "/v5/member/email", c -> {
            c.member().email = c.need("userEmail");
            return Obj.ok();
        });
        s.on("POST", "/v1/member/updateMember/nick", c -> {
            c.member().nickNm = c.need("userNickNm");
            return Obj.ok();
        });
        s.on("POST", "/v1/member/terms/update", c -> {
            Store.Member m = c.member();
            agree(c, m);
            m.termsAgreeYn = "Y";
            return Obj.ok();
        });
        s.on("POST", "/v1/member/updateMember/addSvcProvAgr", c -> {
            agree(c, c.member());
            return Obj.ok();
        });
        s.on("POST", "/v1/member/updateMember/addSvcProvAgr2", c -> {
            agree(c, c.member());
            return Obj.ok();
        });
        s.on("POST", "/v1/member/updateMember/loc", c -> {
            c.member().locAgrYn = c.s("locAgrYn", "N");
            return Obj.ok();
        });
        s.on("POST", "/v1/member/updateMember/address", c -> {
            Store.Member m = c.member();
            m.addr = c.s("rsdcDefltAddr");
            m.addrDetail = c.s("rsdcDetailAddr");
            m.lat = c.s("rsdcLatLoca");
            m.lng = c.s("rsdcLongLoca");
            return Obj.ok();
        });
        s.on("POST", "/v1/member/userHomeRange", c -> {
            Store.Member m = c.member();
            if (m.lat == null || m.lng == null) throw new Fail(Fail.NOT_FOUND, "집 위치를 먼저 설정해 주세요.");
            String event = c.need("geoFence");
            if (!"in".equalsIgnoreCase(event) && !"out".equalsIgnoreCase(event)) throw new Fail(Fail.MISSING_PARAM, "geoFence is in or out");
            m.geoFence = event.toLowerCase();
            return Obj.ok();
        });
        s.on("POST", "/v1/member/updatePushTknVal", c -> {
            c.member().pushTkn = c.s("pushTknVal");
            return Obj.ok();
        });
        s.on("POST", "/v1/member/update/appPwd", c -> {
            String pwd = c.s("appPwd");
            c.member().appPwd = pwd == null || pwd.isEmpty() ? null : pwd;
            return Obj.ok();
        });
        s.on("POST", "/v1/member/check/appPwd", c -> {
            Store.Member m = c.member();
            if (m.appPwd == null || !m.appPwd.equals(c.s("appPwd"))) throw new Fail(Fail.WRONG_LOGIN, "비밀번호가 일치하지 않습니다.");
            return Obj.ok();
        });
        s.on("GET", "/v1/member/msgAreaInfo", c -> {
            Store.Member m = c.member();
            Obj area = new Obj().with("mktAgrYn", m.mktAgrYn).with("mktAgrDtm", m.mktAgrDtm).with("timeKindCd", m.timeKindCd)
                    .with("reptDowCd", m.reptDowCd).with("startTime", m.startTime).with("endTime", m.endTime);
            area.putAll(m.msgArea);
            return Obj.ok().with("msgAreaInfoList", List.of(area));
        });
        s.on("POST", "/api/v1/member/updateMsgArea", c -> {
            Store.Member m = c.member();
            for (String key : m.msgArea.keySet()) {
                String v = c.s(key);
                if (v != null) m.msgArea.put(key, v);
            }
            return Obj.ok();
        });
        s.on("POST", "/api/v1/member/updateMsgAreaAll", c -> {
            Store.Member m = c.member();
            String all = c.s("userStatCd", "N");
            m.msgArea.replaceAll((k, v) -> all);
            return Obj.ok();
        });
        s.on("GET", "/v2/member/prov", c -> Obj.ok().with("resultList", terms(false)));
        s.on("GET", "/v1/member/provInfoReAgrList", c ->
                Obj.ok().with("resultList", "Y".equals(c.member().termsAgreeYn) ? List.of() : terms(true)));
        s.on("POST", "/v1/member/setProvInfoUserAgree", c -> {
            Store.Member m = c.member();
            if (c.params.has("agreeKindCd")) m.termsAgreeYn = "Y";
            return Obj.ok();
        });
    }

    // ---- log-in ----

    private static Object login(Call c) {
        Store.Member m = c.store.memberByLoginId(c.s("loginId"));
        String pwd = c.s("loginPwd");
        if (m == null || m.pwdHash == null || pwd == null || !m.pwdHash.equals(Store.hash(pwd))) {
            throw new Fail(Fail.WRONG_LOGIN, "아이디 또는 비밀번호가 일치하지 않습니다.");
        }
        return Obj.ok().with("body", loginInfo(c, m));
    }

    /** The log-in answer: the member info plus the token and account flags. */
    private static Obj loginInfo(Call c, Store.Member m) {
        if (c.s("pushTknVal") != null) m.pushTkn = c.s("pushTknVal");
        if (c.s("dvcTknVal") != null) m.dvcTkn = c.s("dvcTknVal");
        Store.Home h = c.store.homeOf(m);
        Store.Member host = c.store.members.get(h.hostUserId);
        return info(c.store, m, new Obj())
                .with("loginId", m.loginId).with("userEmail", m.email).with("userId", m.userId)
                .with("hstId", host.loginId).with("isCertYn", m.certYn).with("ukyUseYn", "N")
                .with("tidAccountYn", m.tId != null ? "Y" : "N").with("termsAgreeYn", m.termsAgreeYn)
                .with("ariAgrYn", m.ariAgrYn).with("ukyAddScrbYn", "N").with("ukyRepYn", "N")
                .with("userIdEncoded", m.userIdEncoded).with("userCertTknVal", c.store.issueToken(m))
                .with("detailCd", "").with("smartVillageYn", "N").with("smartVillageApproveYn", "N")
                .with("userStatCd", m.statCd).with("prodNm", "").with("outB2bInfo", WidgetApi.wallpadOut(c.store, m));
    }

    static Obj info(Store store, Store.Member m, Obj o) {
        return o.with("userNickNm", m.nickNm).with("userAuthCd", m.authCd).with("userMobileNo", m.mobileNo)
                .with("b2bInfo", List.of()).with("rsdcDefltAddr", m.addr).with("rsdcDetailAddr", m.addrDetail)
                .with("rsdcLongLoca", m.lng).with("rsdcLatLoca", m.lat).with("mktAgrYn", m.mktAgrYn)
                .with("mktAfterYn", "Y").with("mktAgrDtm", m.mktAgrDtm).with("b2bUseYn", "N").with("bemeAgrYn", "N")
                .with("rnmCertYn", m.certYn).with("dvChgCnt", "0").with("notifSetYn", "Y").with("locAgrYn", m.locAgrYn)
                .with("tidMdn", m.tId != null ? m.mobileNo : null).with("tidEmail", m.tId != null ? m.email : null)
                .with("ptbAgrYn", "N").with("inTrgStat", "0").with("outTrgStat", "0");
    }

    private static Object aladdinLogin(Call c) {
        Store.Member m = c.store.memberByLoginId(c.s("loginId"));
        String pwd = c.s("loginPwd");
        if (m == null || m.pwdHash == null || pwd == null || !m.pwdHash.equals(Store.hash(pwd))) {
            throw new Fail(Fail.WRONG_LOGIN, "아이디 또는 비밀번호가 일치하지 않습니다.");
        }
        return loginInfo(c, m).with("resultCd", 1).with("resultMsg", "success");
    }

    // ---- T-ID ----

    private static Object tidAuthKey(Call c) {
        String state = c.store.next("ST");
        String nonce = Store.sixDigits() + Store.sixDigits();
        c.store.tidStates.put(state, nonce);
        return Obj.ok().with("stateCd", state).with("nonceKey", nonce).with("clientSecret", Store.hash(state).substring(0, 16));
    }

    /** The T-ID account that a token names, after checking the nonce handed out with the state code. */
    private static String tidAccount(Call c) {
        String token = c.need("tIdTknVal");
        String[] parts = token.split("\\.");
        JsonObject claims;
        try {
            claims = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(Fail.WRONG_LOGIN, "T아이디 인증 정보가 올바르지 않습니다.");
        }
        String nonce = c.store.tidStates.remove(c.s("stateCd", ""));
        if (nonce == null || !claims.has("nonce") || !nonce.equals(claims.get("nonce").getAsString()) || !claims.has("sub")) {
            throw new Fail(Fail.WRONG_LOGIN, "T아이디 인증 정보가 올바르지 않습니다.");
        }
        return claims.get("sub").getAsString();
    }

    private static Object tidLogin(Call c) {
        Store.Member m;
        if (c.s("tIdTknVal") == null || c.s("tIdTknVal").isEmpty()) {
            // SSO auto log-in without a new token: only from the phone this T-ID last logged in on.
            m = c.store.memberByTid(c.s("tId"));
            if (m == null || m.dvcTkn == null || !m.dvcTkn.equals(c.s("dvcTknVal"))) {
                throw new Fail(Fail.WRONG_LOGIN, "T아이디 로그인 정보가 없습니다. 다시 로그인해 주세요.");
            }
        } else {
            String tid = tidAccount(c);
            m = c.store.memberByTid(tid);
            if (m == null) m = tidMember(c.store, tid);
        }
        return Obj.ok().with("body", loginInfo(c, m));
    }

    private static Store.Member tidMember(Store store, String tid) {
        Store.Member m = store.newMember(tid);
        m.tId = tid;
        return m;
    }

    private static Object companyTidLogin(Call c) {
        // A caller app presents a T-ID token it got from the SSO session; no state code is involved.
        String token = c.need("tIdTknVal");
        String tid;
        try {
            JsonObject claims = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            tid = claims.get("sub").getAsString();
        } catch (RuntimeException e) {
            throw new Fail(Fail.WRONG_LOGIN, "T아이디 인증 정보가 올바르지 않습니다.");
        }
        Store.Member m = c.store.memberByTid(tid);
        if (m == null) throw new Fail(Fail.NO_MEMBER, "스마트홈 회원이 아닙니다.");
        return loginInfo(c, m).with("resultCd", 1).with("resultMsg", "success");
    }

    private static Object registerTidMember(Call c) {
        String tid = tidAccount(c);
        if (c.store.memberByTid(tid) != null) throw new Fail(Fail.TID_DUPLICATE, "이미 가입된 T아이디입니다.");
        Store.Member m = tidMember(c.store, tid);
        m.dvcTkn = c.s("dvcTknVal");
        return Obj.ok();
    }

    private static Object changeTid(Call c) {
        Store.Member m = c.member();
        String tid = tidAccount(c);
        Store.Member other = c.store.memberByTid(tid);
        if (other != null && other != m) throw new Fail(Fail.TID_DUPLICATE, "이미 다른 계정에 연결된 T아이디입니다.");
        m.tId = tid;
        return Obj.ok();
    }

    // ---- SMS certification and sign-up ----

    static Obj sendSmsCode(Store store, String mobileNo) {
        String code = Store.sixDigits();
        store.smsCodes.put(mobileNo, new String[]{code, String.valueOf(System.currentTimeMillis()), "N"});
        store.send(mobileNo, "[스마트홈] 인증번호 [" + code + "]를 입력해 주세요.");
        return Obj.ok();
    }

    /** Checks a code sent to the number; a good code marks the number verified. */
    static void checkCode(Store store, String mobileNo, String certNo) {
        String[] sent = store.smsCodes.get(mobileNo);
        if (sent == null || certNo == null || !sent[0].equals(certNo)) throw new Fail(Fail.WRONG_CERT_NO, "인증번호가 일치하지 않습니다.");
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > SMS_VALID_MS) {
            throw new Fail(Fail.CERT_EXPIRED, "인증 시간이 초과되었습니다. 인증번호를 다시 받아 주세요.");
        }
        sent[2] = "Y";
    }

    private static Obj certify(Call c, String mobileNo, String certNo) {
        checkCode(c.store, mobileNo, certNo);
        Store.Member m = c.store.memberByToken(c.token);
        if (m != null) {
            m.mobileNo = mobileNo;
            m.certYn = "Y";
        }
        return Obj.ok();
    }

    private static boolean verified(Store store, String mobileNo) {
        String[] sent = store.smsCodes.get(mobileNo);
        return sent != null && "Y".equals(sent[2]) && System.currentTimeMillis() - Long.parseLong(sent[1]) <= 10 * SMS_VALID_MS;
    }

    private static Object registerMember(Call c) {
        String loginId = c.need("loginId");
        String pwd = c.need("loginPwd");
        String mobile = c.need("userMobileNo");
        if (c.store.memberByLoginId(loginId) != null) throw new Fail(Fail.DUPLICATE_ID, "이미 사용 중인 아이디입니다.");
        if (!verified(c.store, mobile)) checkCode(c.store, mobile, c.s("certNo"));
        Store.Member m = c.store.newMember(loginId);
        m.pwdHash = Store.hash(pwd);
        m.mobileNo = mobile;
        m.certYn = "Y";
        m.nickNm = c.s("userNickNm");
        m.email = loginId.contains("@") ? loginId : null;
        m.dvcTkn = c.s("dvcTknVal");
        agree(c, m);
        if (m.mktAgrDtm == null) m.mktAgrDtm = Store.now().substring(0, 8); // the marketing choice stands from the sign-up (yyyyMMdd)
        m.termsAgreeYn = "Y";
        c.store.smsCodes.remove(mobile);
        return Obj.ok().with("userIdEncoded", m.userIdEncoded);
    }

    private static void agree(Call c, Store.Member m) {
        if (c.s("infAgrYn") != null) m.infAgrYn = c.s("infAgrYn");
        if (c.s("locAgrYn") != null) m.locAgrYn = c.s("locAgrYn");
        if (c.s("ariAgrYn") != null) m.ariAgrYn = c.s("ariAgrYn");
        if (c.s("mktAgrYn") != null && !c.s("mktAgrYn").equals(m.mktAgrYn)) {
            m.mktAgrYn = c.s("mktAgrYn");
            m.mktAgrDtm = Store.now().substring(0, 8); // the day, as the settings read it
        }
    }

    private static List<Obj> terms(boolean withVersion) {
        List<Obj> list = new ArrayList<>();
        for (String kind : Catalogue.TERMS) {
            Obj o = new Obj().with("agrKindCd", kind).with("agrKindUrl", "/menu-terms/" + kind.toLowerCase());
            if (withVersion) o.with("provVer", "1");
            list.add(o);
        }
        return list;
    }

    // ---- find ID, password ----

    private static Object searchLoginId(Call c) {
        String mobile = c.need("userMobileNo");
        if (!verified(c.store, mobile)) throw new Fail(Fail.WRONG_CERT_NO, "휴대폰 인증을 먼저 해 주세요.");
        List<Obj> ids = new ArrayList<>();
        for (Store.Member m : c.store.members.values()) {
            if (mobile.equals(m.mobileNo) && m.pwdHash != null) ids.add(new Obj().with("loginId", m.loginId));
        }
        return Obj.ok().with("resultList", ids);
    }

    private static Store.Member memberWithPhone(Call c, String loginId, String mobile) {
        Store.Member m = c.store.memberByLoginId(loginId);
        if (m == null || m.pwdHash == null || !mobile.equals(m.mobileNo)) {
            throw new Fail(Fail.NO_MEMBER, "입력하신 정보와 일치하는 회원이 없습니다.");
        }
        return m;
    }

    private static Object passwordCert(Call c) {
        memberWithPhone(c, c.need("loginId"), c.need("userMobileNo"));
        return sendSmsCode(c.store, c.s("userMobileNo"));
    }

    private static Object passwordCertCheck(Call c) {
        Store.Member m = memberWithPhone(c, c.need("loginId"), c.need("userMobileNo"));
        checkCode(c.store, m.mobileNo, c.s("certNo"));
        c.store.smsCodes.remove(m.mobileNo);
        String certToken = Store.hash(m.userId + System.nanoTime());
        c.store.certTokens.put(certToken, m.loginId);
        return Obj.ok().with("body", certToken);
    }

    private static Object changePassword(Call c) {
        String loginId = c.store.certTokens.remove(c.need("certToken"));
        if (loginId == null) throw new Fail(Fail.WRONG_CERT_NO, "인증 정보가 만료되었습니다. 다시 인증해 주세요.");
        Store.Member m = c.store.memberByLoginId(loginId);
        m.pwdHash = Store.hash(c.need("loginPwd"));
        c.store.endTokens(m);
        return Obj.ok();
    }

    private static Object tempPassword(Call c) {
        Store.Member m = memberWithPhone(c, c.need("loginId"), c.need("userMobileNo"));
        String nick = c.s("userNickNm");
        if (nick != null && m.nickNm != null && !nick.equals(m.nickNm)) {
            throw new Fail(Fail.NO_MEMBER, "입력하신 정보와 일치하는 회원이 없습니다.");
        }
        if (c.s("certNo") != null) checkCode(c.store, m.mobileNo, c.s("certNo"));
        String address = m.email != null ? m.email : m.loginId;
        String temp = "tmp" + Store.sixDigits();
        m.pwdHash = Store.hash(temp);
        c.store.endTokens(m);
        c.store.send(address, "[스마트홈] 임시 비밀번호는 " + temp + " 입니다. 로그인 후 비밀번호를 변경해 주세요.");
        return Obj.ok();
    }

    private static Object recover(Call c) {
        Store.Member m = c.store.members.get(c.need("userId"));
        if (m == null) m = c.store.memberByTid(c.s("userId"));
        if (m == null) throw new Fail(Fail.NO_MEMBER, "회원 정보를 찾을 수 없습니다.");
        String mobile = c.need("userMobileNo");
        checkCode(c.store, mobile, c.s("certNo"));
        m.mobileNo = mobile;
        m.statCd = "NORMAL";
        if (c.s("userNickNm") != null) m.nickNm = c.s("userNickNm");
        agree(c, m);
        return Obj.ok().with("userIdEncoded", m.userIdEncoded);
    }

    private MemberApi() {
    }
}
