// Stand-in for the app's REST servers: not the real service. Everything the stand-in holds, in
// memory only: members with their passwords, tokens and SMS codes; homes with their devices, rooms,
// modes and schedules; commands; payments and coupons; family invitations; notices and opinions; and
// an outbox of the SMS and e-mail texts it "sent"; set-top boxes with their pairing codes, paired
// phones and pairing sessions; and the log records the collector received; partner-cloud accounts and
// gateway appliances, trigger offers, maintenance-fee bills, IR codesets and service numbers issued
// outside the app. The server runs each request under this object's lock.
package stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

final class Store {

    static final class Member {
        String userId, userIdEncoded, loginId, pwdHash, nickNm, mobileNo, email, tId;
        String termsAgreeYn = "N", infAgrYn = "N", locAgrYn = "N", mktAgrYn = "N", mktAgrDtm, ariAgrYn = "N";
        String statCd = "NORMAL", authCd = "HST", certYn = "N";
        String homeId, addr, addrDetail, lat, lng, appPwd, pushTkn, dvcTkn, expVillId;
        /** Last geofence event (in/out), silver-friend and community numbers, maintenance-fee sign-up. */
        String geoFence, silverSerNo, happyCertNo, aptiTicket, aptiAgrYn = "N", aptiRegYn = "N";
        /** The village (apartment complex) whose office approved the member as a resident; null when none. */
        String villageNm;
        /** The household's building (dong) and unit (ho) in the village; null when the office gave none. */
        String dongNo, hosuNo;
        long marketCheckedAt;
        /** When notifications may come: ALL hours or startTime-endTime, on the days listed. */
        String timeKindCd = "ALL", reptDowCd = "MON,TUE,WED,THU,FRI,SAT,SUN", startTime, endTime;
        final Map<String, String> msgArea = new LinkedHashMap<>();
    }

    static final class Home {
        String homeId, hostUserId;
        final List<Device> devices = new ArrayList<>();
        final List<Mode> modes = new ArrayList<>();
        final List<Schedule> schedules = new ArrayList<>();
    }

    static final class Device {
        String dvcId, nickNm, regSerialNo, roomNo, regDtm, payNo, reqrGrpId;
        /** The name the member gave the device on a NUGU speaker; null when none is linked. */
        String nuguNickNm;
        /** The Z-Wave hub (its dvcId) that a Z-Wave device joined through; null for other devices. */
        String masterId;
        Catalogue.Model model;
        boolean connected = true;
        int sortIndex;
        final Map<String, String> state = new LinkedHashMap<>();
        /** Auto-control triggers by trgCd (TrgInfo fields and the settings they apply). */
        final Map<String, Obj> triggers = new LinkedHashMap<>();
        /** Rental care visit records (ReqDeviceRentInfo.RentInfoList). */
        final List<Obj> rents = new ArrayList<>();
        /** Door-lock cards: card number → user name. */
        final Map<String, String> cards = new LinkedHashMap<>();

        /** Y when the device may be controlled: a free model, or a paid one with a payment mapped. */
        String controlYn() {
            return "Y".equals(model.freeYn) || payNo != null ? "Y" : "N";
        }
    }

    /** A control command; a partner sign-in is one too (fncCd S2S, value the account, reason the member). */
    static final class Command {
        String commandId, dvcId, fncCd, value, result, reason, message, time = now();
    }

    static final class Mode {
        String modeSer, modeNo, modeNm, content = "";
        String schdSer, schdKindCd, schdStartTime, reptDowCd, schdSetStatCd = "0";
        String modeTrgSubCd, modeTrgSubCdNm, stndVal, trgSetStatCd = "0";
        boolean running;
        final List<JsonObject> dvcList = new ArrayList<>();
    }

    static final class Schedule {
        String schdSer, modeSer, dvcId, fncCd, value, schdKindCd = "ONE", schdStartTime, reptDowCdStr = "", setStatCd = "1", regDtm;
    }

    static final class Payment {
        String payNo, userId, prodNm, prodNo, prodTypeCd, payWayCd, dvcKindCd, dvcCd, makerCd, cpnNo, cpnNm, cpnPubNo, dvcId;
        int payAmt;
    }

    static final class Coupon {
        String cpnPubNo, cpnNo, cpnNm, dvcKindCd, usePeriCd = "12", startDay, endDay, userId, pchsRtCd, introducer;
    }

    static final class Invite {
        String hostUserId, memberUserId, statCd;
    }

    static final class Notice {
        String noticeId, title, content, fileUrl;
    }

    /** A set-top box: the pairing code it shows, its host_deviceinfo fields and the phones paired to it. */
    static final class SetTopBox {
        final String hostDeviceId;
        String authCode, pairingId;
        final Map<String, String> info = new LinkedHashMap<>();
        final Set<String> guests = new LinkedHashSet<>();

        SetTopBox(String hostDeviceId) {
            this.hostDeviceId = hostDeviceId;
        }
    }

    /** An account at a partner cloud (or the appliance gateway): its key and the devices it holds
     *  (dvcCd, serial, name); profile holds the gateway's user profile fields once sent. */
    static final class Partner {
        String key, token;
        final List<String[]> devices = new ArrayList<>();
        final Map<String, String> profile = new LinkedHashMap<>();
    }

    static final class Opinion {
        String userId, dvcCd, contTxt, regDtm;
    }

    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, Home> homes = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    /** mobile number → [code, issue time in ms]. */
    final Map<String, String[]> smsCodes = new HashMap<>();
    /** password-reset certificate token → login id. */
    final Map<String, String> certTokens = new HashMap<>();
    /** T-ID state code → nonce handed out with it. */
    final Map<String, String> tidStates = new HashMap<>();
    final Map<String, Command> commands = new LinkedHashMap<>();
    final List<Payment> payments = new ArrayList<>();
    final Map<String, Coupon> coupons = new LinkedHashMap<>();
    /** Home-button orders: user id, product, stock, device, time. */
    final List<String[]> orders = new ArrayList<>();
    final List<Invite> invites = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    /** Event popups the operator posted (ReqCommonPopup.EventPopupInfo). */
    final List<Obj> popups = new ArrayList<>();
    final List<Opinion> opinions = new ArrayList<>();
    /** SMS and e-mail texts sent, newest last, by address (phone number or e-mail). */
    final Map<String, List<String>> outbox = new LinkedHashMap<>();
    /** Devices deleted and not yet reported by delPolling: dvcId → home id. */
    final Map<String, String> deleted = new HashMap<>();
    /** Those devices as they were, by dvcId (the app asks for a Z-Wave device's exclusion guide once it is deleted). */
    final Map<String, Device> deletedDevices = new HashMap<>();
    /** A Z-Wave device's exclusion guide pages (deleteImg numbers) by dvcId, when the operator gives fewer than 11-15. */
    final Map<String, int[]> deleteGuides = new HashMap<>();
    /** Set-top boxes by host device id. */
    final Map<String, SetTopBox> setTopBoxes = new LinkedHashMap<>();
    /** Pairing session id → guest device id, one per hello. */
    final Map<String, String> npsSessions = new HashMap<>();
    /** Partner cloud and gateway accounts by account id. */
    final Map<String, Partner> partners = new LinkedHashMap<>();
    /** Appliances registered at the gateway by MAC (no colons, upper case): {hdeviceSeq, account, model, confirmed Y/N, name}. */
    final Map<String, String[]> magicDevices = new LinkedHashMap<>();
    /** Offers made when a device report met a trigger: service request serial → {dvcId, trgCd}. */
    final Map<String, String[]> offers = new HashMap<>();
    /** Maintenance-fee bills by user id: {levy month yyyyMM, amount, deadline yyyyMMdd}. */
    final Map<String, List<String[]>> bills = new HashMap<>();
    /** IR codesets by code, and IR-server users (user id → rc). */
    final Map<String, byte[]> codesets = new HashMap<>();
    final Map<String, String> ueiUsers = new HashMap<>();
    /** Silver-friend serial numbers issued (serial → mobile number) and community certificate numbers. */
    final Map<String, String> silverSerials = new HashMap<>();
    final Set<String> happyCertNos = new LinkedHashSet<>();
    /** Serials of devices that could not join their home network (StandInServer.neverOnline). */
    final Set<String> offlineSerials = new LinkedHashSet<>();
    /** Common-door actions logged: user id, action type, values, time. */
    final List<String[]> doorActions = new ArrayList<>();
    /** Villages whose common door has a BLE reader: village name → the reader's module code (svcSrcCd). */
    final Map<String, String> doorReaders = new HashMap<>();
    /** Villages fitted with wallpads: village name → the wallpad maker's code; that maker's devices are the wallpad's. */
    final Map<String, String> wallpads = new HashMap<>();
    /** Villages whose wallpad maker's service has ended: village name → that maker's code; homes that confirmed it. */
    final Map<String, String> endedWallpads = new HashMap<>();
    final Set<String> wallpadOutConfirmed = new LinkedHashSet<>();
    /** Villages whose car park has CCTVs that read the residents' parking beacons (the parking-location service). */
    final Set<String> parkingCctvs = new LinkedHashSet<>();
    /** Log records the collector received (each record's JSON text), oldest first. */
    final List<String> logRecords = new ArrayList<>();
    String latestAppVer;
    boolean mandatoryUpdate;
    private long seq = 1000;

    String next(String prefix) {
        return prefix + (++seq);
    }

    static String hash(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    static String sixDigits() {
        return String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
    }

    void send(String address, String text) {
        outbox.computeIfAbsent(address, k -> new ArrayList<>()).add(text);
    }

    // ---- members, tokens, homes ----

    Member newMember(String loginId) {
        Member m = new Member();
        m.userId = next("U");
        m.userIdEncoded = Base64.getUrlEncoder().withoutPadding().encodeToString(m.userId.getBytes(StandardCharsets.UTF_8));
        m.loginId = loginId;
        Home h = new Home();
        h.homeId = next("H");
        h.hostUserId = m.userId;
        for (String[] mode : Catalogue.DEFAULT_MODES) {
            Mode md = new Mode();
            md.modeSer = next("M");
            md.modeNo = mode[0];
            md.modeNm = mode[1];
            h.modes.add(md);
        }
        homes.put(h.homeId, h);
        m.homeId = h.homeId;
        for (String key : new String[]{"msgEventYn", "msgDefectYn", "msgAirYn", "msgGoodsChgYn", "msgSmartOptYn", "sensorUseYn", "sensor2UseYn"}) {
            m.msgArea.put(key, "Y");
        }
        members.put(m.userId, m);
        return m;
    }

    Member memberByLoginId(String loginId) {
        if (loginId == null) return null;
        for (Member m : members.values()) if (loginId.equalsIgnoreCase(m.loginId)) return m;
        return null;
    }

    Member memberByTid(String tId) {
        if (tId == null) return null;
        for (Member m : members.values()) if (tId.equalsIgnoreCase(m.tId)) return m;
        return null;
    }

    Member memberByToken(String token) {
        String userId = token == null ? null : tokens.get(token);
        return userId == null ? null : members.get(userId);
    }

    String issueToken(Member m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, m.userId);
        return token;
    }

    void endTokens(Member m) {
        tokens.values().removeIf(m.userId::equals);
    }

    Home homeOf(Member m) {
        return homes.get(m.homeId);
    }

    Device device(Home h, String dvcId) {
        if (dvcId != null) for (Device d : h.devices) if (dvcId.equals(d.dvcId)) return d;
        throw new Fail(Fail.NOT_FOUND, "기기를 찾을 수 없습니다.");
    }

    Mode mode(Home h, String modeSer) {
        if (modeSer != null) for (Mode m : h.modes) if (modeSer.equals(m.modeSer)) return m;
        throw new Fail(Fail.NOT_FOUND, "모드를 찾을 수 없습니다.");
    }

    /** Sets one function on a device as the device would, and records the command. */
    Command control(Device d, String fncCd, String value) {
        Command c = new Command();
        c.commandId = next("C");
        c.dvcId = d.dvcId;
        c.fncCd = fncCd;
        c.value = value;
        if (!d.connected) {
            c.result = "99";
            c.reason = "disconnected";
            c.message = "기기가 연결되어 있지 않습니다.";
        } else {
            if ("complexDevice".equals(fncCd)) { // several commands in one: "D79:on,D84:11,D89:02"
                for (String part : value.split(",")) {
                    String[] kv = part.split(":", 2);
                    if (kv.length == 2) d.state.put(Catalogue.FIELDS.getOrDefault(kv[0], kv[0]), kv[1]);
                }
            } else if ("D141".equals(fncCd)) { // a rice cooker cancels its reservation ("07") or what it does (back to standby)
                if ("07".equals(value)) d.state.put("set_timer", "00");
                else d.state.put("mode", "06");
            } else if ("D133".equals(fncCd)) { // a blackbox texts a one-time code to the phone number given
                d.state.put("otp", sixDigits());
                send(value, "[홈 블랙박스] 인증번호 [" + d.state.get("otp") + "]");
            } else if ("D05".equals(fncCd) && value.contains("@")) { // clearing a blackbox: "03@code@phone"
                String[] p = value.split("@", 3);
                if (!p[1].equals(d.state.remove("otp"))) {
                    c.result = "0";
                    c.reason = "otp";
                    c.message = "인증번호가 일치하지 않습니다.";
                    commands.put(c.commandId, c);
                    return c;
                }
                d.state.put("mode", p[0]);
            } else {
                d.state.put(Catalogue.FIELDS.getOrDefault(fncCd, fncCd), value);
                if ("complex".equals(fncCd)) { // a rice cooker's cooking: "D05:02,D123:002,D128:050" (an IR payload has no D codes)
                    for (String part : value.split(",")) {
                        String[] kv = part.split(":", 2);
                        if (kv.length == 2 && kv[0].matches("D\\d+")) d.state.put(Catalogue.FIELDS.getOrDefault(kv[0], kv[0]), kv[1]);
                    }
                    for (String[] m : Catalogue.MENUS) {
                        if (d.state.containsKey("menu_cd") && Integer.parseInt(m[1]) == Integer.parseInt(d.state.get("menu_cd"))) d.state.put("menu_nm", m[2]);
                    }
                    if ("07".equals(d.state.get("mode"))) { // a reservation (D129 its end time): the cooker waits in standby
                        d.state.put("mode", "06");
                        d.state.put("set_timer", "01");
                    }
                }
            }
            c.result = "1";
        }
        commands.put(c.commandId, c);
        return c;
    }
}
