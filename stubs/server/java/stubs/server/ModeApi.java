// Stand-in for the app's REST servers: not the real service. Smart modes: each home starts with the
// four default modes and no devices in them; a mode holds a setting per device (DeviceData with
// modeRelYn "Y" and the status fields to set), which running the mode applies to the devices as
// control commands. Modes can be added, edited, deleted, scheduled and switched on or off.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ModeApi {

    static void register(StandInServer s) {
        s.on("GET", "/v2/mode/list", c -> Obj.ok().with("resultList", list(c, false))
                .with("dvcRegiNavi", "Native").with("dvcMainNavi", "Native").with("dvcModeNavi", "Native"));
        s.on("GET", "/v3/mode/list", c -> Obj.ok().with("resultList", list(c, true)));
        s.on("GET", "/v2/mode/list/detail", ModeApi::detail);
        s.on("GET", "/v3/mode/list/detail", ModeApi::detail);
        s.on("GET", "/v2/mode/add/list", c -> Obj.ok().with("dvcList", devices(c.home(), null))
                .with("schdSetStatCd", "0").with("trgSetStatCd", "0")
                .with("dvcRegiNavi", "Native").with("dvcMainNavi", "Native").with("dvcModeNavi", "Native"));
        s.on("POST", "/v2/mode/manage", c -> {
            Store.Home h = c.home();
            Store.Mode m = new Store.Mode();
            m.modeSer = c.store.next("M");
            m.modeNo = "MODE0005"; // every mode a member adds is of the user kind
            Obj saved = save(c, m); // a refused mode is not kept
            h.modes.add(m);
            return saved.with("modeSer", m.modeSer);
        });
        s.on("POST", "/v2/mode/manage/update", c -> save(c, c.store.mode(c.home(), c.need("modeSer"))));
        s.on("POST", "/v2/mode/manage/del", c -> {
            Store.Home h = c.home();
            h.modes.remove(c.store.mode(h, c.need("modeSer")));
            return Obj.ok();
        });
        s.on("POST", "/v2/mode/run", c -> {
            Store.Mode m = c.store.mode(c.home(), c.need("modeSer"));
            if ("OFF".equalsIgnoreCase(c.s("setStatCd"))) {
                m.running = false;
                return Obj.ok();
            }
            return run(c, m);
        });
        s.on("POST", "/v2/mode/updateStat", c -> {
            Store.Mode m = c.store.mode(c.home(), c.need("modeSer"));
            String stat = c.s("setStatCd", "0");
            if ("trg".equalsIgnoreCase(c.s("tempFlag"))) m.trgSetStatCd = stat;
            else m.schdSetStatCd = stat;
            return Obj.ok();
        });
        s.on("GET", "/v2/mode/alramInfo", ModeApi::notice);
        s.on("GET", "/v2/mode/inOutInfo", ModeApi::notice);
        s.onPrefix("POST", "/v1/userRule/", c -> {
            String[] parts = c.need("segment").split("/");
            Store.Mode m = c.store.mode(c.home(), parts[0]);
            if (parts.length > 1 && "stop".equals(parts[1])) {
                m.running = false;
                return Obj.ok();
            }
            return run(c, m);
        });
    }

    /** The device settings of a mode that take part in it. */
    static List<JsonObject> related(Store.Mode m) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : m.dvcList) {
            if (o.has("modeRelYn") && "Y".equals(o.get("modeRelYn").getAsString())) list.add(o);
        }
        return list;
    }

    private static JsonObject setting(Store.Mode m, String dvcId) {
        if (m != null) {
            for (JsonObject o : related(m)) {
                if (o.has("dvcId") && dvcId.equals(o.get("dvcId").getAsString())) return o;
            }
        }
        return null;
    }

    /** The home's devices as DeviceData, with the mode's setting where the device takes part in it. */
    private static List<Obj> devices(Store.Home h, Store.Mode mode) {
        List<Obj> list = new ArrayList<>();
        for (Store.Device d : h.devices) {
            Catalogue.Model m = d.model;
            Obj o = new Obj();
            o.putAll(d.state);
            JsonObject set = setting(mode, d.dvcId);
            if (set != null) {
                for (Map.Entry<String, JsonElement> e : set.entrySet()) {
                    if (d.state.containsKey(e.getKey()) && e.getValue().isJsonPrimitive()) o.put(e.getKey(), e.getValue().getAsString());
                }
            }
            list.add(o.with("dvcId", d.dvcId).with("rtnDvcId", d.dvcId).with("dvcCd", m.dvcCd).with("dvcKindCd", m.kindCd)
                    .with("dvcKindNm", m.kindNm).with("dvcNm", d.nickNm).with("makerNm", m.makerNm).with("dvcModelNo", m.dvcCd)
                    .with("dvcType", m.dvcType).with("connStatYn", d.connected ? "Y" : "N").with("oprAuthYn", d.controlYn())
                    .with("payUseCd", "Y".equals(d.controlYn()) ? "00" : "02").with("modeRelYn", set != null ? "Y" : "N")
                    .with("autoDvcYn", "N").with("conMthdCd", "wfi").with("dvcFuncCd", m.fncCd)
                    // a partner cloud's device (S2S) is set for a mode on its partner's page
                    .with("dvcMainNavi", "Native").with("dvcModeNavi", "S2S".equals(m.connMthdCd) ? "Web" : "Native")
                    .with("dvcRegiNavi", "Native"));
        }
        return list;
    }

    private static Obj modeData(Store.Home h, Store.Mode m, boolean v3) {
        List<JsonObject> rel = related(m);
        Obj o = new Obj().with("modeSer", m.modeSer).with("modeNo", m.modeNo).with("modeNm", m.modeNm).with("schdSer", m.schdSer)
                .with("schdKindCd", m.schdKindCd).with("schdStartTime", m.schdStartTime).with("reptDowCd", m.reptDowCd)
                .with("schdSetStatCd", m.schdSetStatCd).with("modeTrgSubCd", m.modeTrgSubCd).with("modeTrgSubCdNm", m.modeTrgSubCdNm)
                .with("stndVal", m.stndVal).with("trgSetStatCd", m.trgSetStatCd).with("content", m.content)
                .with("dvcCnt", rel.size()).with("modeRun", m.running).with("modeTrgChgYn", "N").with("schdChgYn", "N");
        if (v3) {
            StringBuilder ids = new StringBuilder(), names = new StringBuilder();
            for (JsonObject r : rel) {
                String id = r.get("dvcId").getAsString();
                for (Store.Device d : h.devices) {
                    if (!d.dvcId.equals(id)) continue;
                    ids.append(ids.length() > 0 ? "," : "").append(id);
                    names.append(names.length() > 0 ? "," : "").append(d.nickNm);
                }
            }
            o.with("dvcIdStr", ids.length() > 0 ? ids.toString() : null).with("dvcNickNm", names.length() > 0 ? names.toString() : null)
                    .with("oprAuthYn", "Y");
        } else {
            o.with("dvcList", devices(h, m));
        }
        return o;
    }

    private static List<Obj> list(Call c, boolean v3) {
        Store.Home h = c.home();
        List<Obj> list = new ArrayList<>();
        for (Store.Mode m : h.modes) list.add(modeData(h, m, v3));
        return list;
    }

    private static Object detail(Call c) {
        Store.Home h = c.home();
        return Obj.ok().with("resultList", List.of(modeData(h, c.store.mode(h, c.need("modeSer")), false)));
    }

    private static Obj save(Call c, Store.Mode m) {
        String name = c.s("modeNm");
        if (name != null) {
            if (name.trim().isEmpty()) throw new Fail(Fail.MISSING_PARAM, "모드 이름을 입력해 주세요.");
            for (Store.Mode other : c.home().modes) {
                if (other != m && name.trim().equals(other.modeNm)) throw new Fail(Fail.DUPLICATE_ID, "이미 있는 모드 이름입니다.");
            }
            m.modeNm = name.trim();
        } else if (m.modeNm == null) {
            throw new Fail(Fail.MISSING_PARAM, "모드 이름을 입력해 주세요.");
        }
        if (c.s("schdStartTime") != null || "Y".equals(c.s("schdChgYn"))) {
            if (m.schdSer == null) m.schdSer = c.store.next("S");
            m.schdKindCd = c.s("schdKindCd");
            m.schdStartTime = c.s("schdStartTime");
            m.reptDowCd = c.s("reptDowCd");
            m.schdSetStatCd = c.s("schdSetStatCd", "1");
        }
        if (c.s("trgSetStatCd") != null) m.trgSetStatCd = c.s("trgSetStatCd");
        if (c.params.has("dvcList")) {
            Store.Home h = c.home();
            m.dvcList.clear();
            for (JsonObject o : c.list("dvcList")) {
                if (!o.has("dvcId") || o.get("dvcId").isJsonNull()) continue;
                c.store.device(h, o.get("dvcId").getAsString());
                m.dvcList.add(o);
            }
        }
        return Obj.ok();
    }

    static Obj run(Call c, Store.Mode m) {
        Store.Home h = c.home();
        List<JsonObject> rel = related(m);
        if (rel.isEmpty()) throw new Fail(Fail.NOT_FOUND, "모드에 설정된 기기가 없습니다.");
        int done = 0;
        for (JsonObject o : rel) {
            Store.Device d = c.store.device(h, o.get("dvcId").getAsString());
            if (!"Y".equals(d.controlYn())) continue;
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                String fnc = Catalogue.fncOf(e.getKey());
                if (fnc == null || !d.state.containsKey(e.getKey()) || !e.getValue().isJsonPrimitive()) continue;
                String value = e.getValue().getAsString();
                if (value.isEmpty() || value.equals(d.state.get(e.getKey()))) continue;
                c.store.control(d, fnc, value);
            }
            done++;
        }
        if (done == 0) throw new Fail(Fail.PAYMENT_REQUIRED, "이용권 결제 후 제어할 수 있습니다.");
        for (Store.Mode other : h.modes) other.running = other == m;
        return Obj.ok();
    }

    private static Object notice(Call c) {
        Store.Home h = c.home();
        Store.Mode m = c.store.mode(h, c.need("modeSer"));
        List<Obj> rel = new ArrayList<>();
        for (Obj d : devices(h, m)) if ("Y".equals(d.get("modeRelYn"))) rel.add(d);
        java.util.Calendar at = nextRun(m.schdStartTime);
        return Obj.ok().with("resultList", List.of(new Obj().with("modeSer", m.modeSer).with("modeNo", m.modeNo).with("dvcList", rel)
                .with("schDtm", at == null ? null : new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(at.getTime()))
                .with("remainMin", at == null ? null : String.valueOf((at.getTimeInMillis() - System.currentTimeMillis()) / 60_000))
                .with("htmlMsg", m.modeNm + " 모드")));
    }

    /** When the schedule's time of day (HHmmss) next comes; null for a mode with no schedule. */
    private static java.util.Calendar nextRun(String hhmmss) {
        if (hhmmss == null || hhmmss.length() < 6) return null;
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.set(java.util.Calendar.HOUR_OF_DAY, Integer.parseInt(hhmmss.substring(0, 2)));
        at.set(java.util.Calendar.MINUTE, Integer.parseInt(hhmmss.substring(2, 4)));
        at.set(java.util.Calendar.SECOND, Integer.parseInt(hhmmss.substring(4, 6)));
        if (at.getTimeInMillis() <= System.currentTimeMillis()) at.add(java.util.Calendar.DATE, 1);
        return at;
    }

    private ModeApi() {
    }
}
