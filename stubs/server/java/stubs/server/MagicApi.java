// Stand-in for the appliance maker's registration gateway (register.magic SBHttp commands, the base
// URL that the system property magic.server names): not the real service. Accounts are the partner
// accounts (StandInServer.addPartnerDevice); each of the account's devices is also its rental
// contract. Sign-in hands out a token that the other commands must carry (headers authorizationtoken
// and magicmallid); an appliance is registered by its MAC address, confirmed once it reached the
// gateway (it then belongs to the account) and can be reset. Each request is {"body":{...}}; each
// answer {"header":{"resultCode","resultMsg"},"body":{...}}, resultCode 20000 on success.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class MagicApi {
    static final int OK = 20000, WRONG_LOGIN = 30101, NOT_AUTHORIZED = 40001, NOT_REGISTERED = 40040, NOT_ALLOWED = 40099, UNKNOWN = 404;
    /** The gateway's code tables for the buyer profile: cities, purchase offices, goods owned before, purchase reasons. */
    private static final String[][] CITIES = {{"11", "서울"}, {"26", "부산"}, {"41", "경기"}},
            OFFICES = {{"01", "온라인"}, {"02", "매장"}}, GOODS = {{"01", "없음"}, {"02", "타사 제품"}},
            REASONS = {{"01", "신규 구매"}, {"02", "교체"}};

    /** The answer to one command (the path after the gateway prefix). */
    static Obj answer(Store store, String command, String requestBody, String token, String mallId) {
        JsonObject body;
        try {
            JsonElement e = new JsonParser().parse(requestBody);
            body = e.isJsonObject() && e.getAsJsonObject().has("body") ? e.getAsJsonObject().getAsJsonObject("body") : new JsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        if ("/skt/auth".equals(command)) {
            String id = text(body, "user_id");
            Store.Partner p = store.partners.get(id);
            if (p == null || !p.key.equals(text(body, "password"))) return reply(WRONG_LOGIN, "아이디 또는 비밀번호가 일치하지 않습니다.", null);
            p.token = UUID.randomUUID().toString().replace("-", "");
            String seq = String.valueOf(new ArrayList<>(store.partners.keySet()).indexOf(id) + 1);
            return reply(OK, "success", new Obj().with("userSeq", seq).with("accessToken", p.token));
        }
        Store.Partner p = mallId == null ? null : store.partners.get(mallId);
        if (p == null || p.token == null || !p.token.equals(token)) return reply(NOT_AUTHORIZED, "인증 정보가 올바르지 않습니다.", null);
        String mac = text(body, "macAddr").replace(":", "").toUpperCase();
        String[] dev = store.magicDevices.get(mac);
        switch (command) {
            case "/api/homedevice/checkdevice":
                if (dev == null || !"Y".equals(dev[3])) return reply(NOT_REGISTERED, "등록되지 않은 기기입니다.", null);
                return reply(OK, "success", new Obj().with("hdeviceSeq", dev[0]));
            case "/api/homedevice/initinfo":
                if (dev == null) return reply(NOT_REGISTERED, "등록되지 않은 기기입니다.", null);
                if (!dev[1].equals(mallId)) return reply(NOT_ALLOWED, "다른 사용자가 등록한 기기입니다.", null);
                store.magicDevices.remove(mac);
                p.devices.removeIf(d -> d[1].equalsIgnoreCase(mac));
                return reply(OK, "success", null);
            case "/api/user/contract": {
                List<Obj> list = new ArrayList<>();
                for (String[] d : p.devices) {
                    Catalogue.Model m = Catalogue.model(d[0]);
                    list.add(new Obj().with("ctNo", d[1]).with("ctPmCode", d[0]).with("ctPmGroup", m != null ? m.kindNm : "")
                            .with("omShipGoodCd", d[0]).with("umUseName", mallId).with("ctJoinDate", ""));
                }
                return reply(OK, "success", new Obj().with("list", list));
            }
            case "/api/config/range/infoList":
                return reply(OK, "success", new Obj().with("existingInfoYn", p.profile.isEmpty() ? "N" : "Y")
                        .with("rangeUserInfo", p.profile.isEmpty() ? null : p.profile)
                        .with("cityList", codes(CITIES, "cityId", "cityName")).with("purchOfficeList", codes(OFFICES, "code", "value"))
                        .with("existingGoodList", codes(GOODS, "code", "value")).with("purchReasonList", codes(REASONS, "code", "value")));
            case "/api/homedevice/register": {
                if (mac.isEmpty()) return reply(400, "macAddr is required", null);
                if (dev != null && "Y".equals(dev[3]) && !dev[1].equals(mallId)) return reply(NOT_ALLOWED, "다른 사용자가 등록한 기기입니다.", null);
                for (String key : new String[]{"birth", "gender", "cityCode", "purchReason", "existingGood", "purchOffice"}) {
                    if (!text(body, key).isEmpty()) p.profile.put(key, text(body, key));
                }
                String seq = store.next(""); // the app reads it as a number
                store.magicDevices.put(mac, new String[]{seq, mallId, text(body, "modelNm"), "N", text(body, "nickNm")});
                return reply(OK, "success", new Obj().with("hdeviceSeq", seq).with("gatewayUrl", "/gateway/" + seq));
            }
            case "/api/homedevice/confirm":
                for (java.util.Map.Entry<String, String[]> e : store.magicDevices.entrySet()) {
                    String[] d = e.getValue();
                    if (!d[0].equals(text(body, "hdeviceSeq")) || !d[1].equals(mallId)) continue;
                    if (!"Y".equals(text(body, "conYn"))) {
                        store.magicDevices.remove(e.getKey());
                        return reply(OK, "success", null);
                    }
                    d[3] = "Y";
                    if (PartnerApi.held(p, e.getKey()) == null) p.devices.add(new String[]{d[2], e.getKey(), d[4]});
                    return reply(OK, "success", null);
                }
                return reply(NOT_REGISTERED, "등록되지 않은 기기입니다.", null);
            default:
                return reply(UNKNOWN, "unknown command " + command, null);
        }
    }

    private static List<Obj> codes(String[][] table, String codeKey, String valueKey) {
        List<Obj> list = new ArrayList<>();
        for (String[] row : table) list.add(new Obj().with(codeKey, row[0]).with(valueKey, row[1]));
        return list;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Obj reply(int code, String msg, Obj body) {
        return new Obj().with("header", new Obj().with("resultCode", String.valueOf(code)).with("resultMsg", msg))
                .with("body", body != null ? body : new Obj());
    }

    private MagicApi() {
    }
}
