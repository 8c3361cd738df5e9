// Stand-in for the app's REST servers: not the real service. Auto control: each device of a kind
// the catalogue gives triggers (Catalogue.TRIGGERS) holds them, off at first; the member switches
// them, moves the threshold and sets what a trigger applies (power on unless changed). When a device
// reports a value that meets a switched-on trigger (StandInServer.deviceReport) the server makes an
// offer (service request serial); the offer popup reads it, and running it (or the push's automatic
// control with the serial as autoCd) applies the trigger's settings as control commands. Detail-mode
// popups describe one of the home's modes (detailModeSer is its modeSer) and run it on "Y". Smart
// sleep keeps the aircon on for the hours given, then an off reservation turns it off.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

final class AutoApi {

    static void register(StandInServer s) {
        s.on("POST", "/v1/device/userDvcTrgSetStat", c -> {
            trigger(c).put("setStatCd", "ON".equalsIgnoreCase(c.need("setStatCd")) || "Y".equals(c.s("setStatCd")) ? "ON" : "OFF");
            return Obj.ok();
        });
        s.on("POST", "/v1/device/userDvcTrgUpdate", c -> {
            Obj t = trigger(c);
            String v = c.need("stndVal");
            double x = number(v);
            if (Double.isNaN(x) || x < number((String) t.get("minVal")) || x > number((String) t.get("maxVal"))) {
                throw new Fail(Fail.MISSING_PARAM, "설정할 수 없는 값입니다.");
            }
            t.put("stndVal", v);
            if (c.s("setStatCd") != null) t.put("setStatCd", "ON".equalsIgnoreCase(c.s("setStatCd")) || "Y".equals(c.s("setStatCd")) ? "ON" : "OFF");
            return Obj.ok();
        });
        s.on("POST", "/v1/device/userDvcTrgSetUpdate", c -> {
            Store.Device d = c.store.device(c.home(), c.need("dvcId"));
            Map<String, String> action = action(trigger(c));
            for (String field : d.state.keySet()) if (c.s(field) != null && Catalogue.fncOf(field) != null) action.put(field, c.s(field));
            return Obj.ok();
        });
        s.on("GET", "/v1/device/offerInfo", c -> {
            String[] offer = c.store.offers.get(c.need("svcReqSer"));
            Store.Home h = c.home();
            if (offer == null || (c.s("rtnDvcId") != null && !offer[0].equals(c.s("rtnDvcId")))) throw new Fail(Fail.NOT_FOUND, "만료된 제안입니다.");
            Store.Device d = c.store.device(h, offer[0]);
            Obj t = triggers(d).get(offer[1]);
            Obj data = deviceData(d).with("tempFlag", t.get("tempFlag"));
            data.putAll(action(t));
            String msg = d.nickNm + ": " + String.format((String) t.get("content"), d.state.get((String) t.get("field"))) + " 설정대로 동작할까요?";
            return Obj.ok().with("resultList", List.of(new Obj().with("dvcId", d.dvcId).with("htmlMsg", msg).with("dvcList", List.of(data))
                    .with("trgCd", offer[1])));
        });
        s.on("POST", "/v1/device/userDvcTrgRun", c -> {
            Store.Device d = c.store.device(c.home(), c.need("dvcId"));
            return apply(c, d, trigger(c));
        });
        s.on("POST", "/v1/device/autoControl", c -> {
            String[] offer = c.store.offers.get(c.need("autoCd"));
            if (offer == null) throw new Fail(Fail.NOT_FOUND, "만료된 제안입니다.");
            Store.Device d = c.store.device(c.home(), offer[0]);
            return apply(c, d, triggers(d).get(offer[1]));
        });
        s.on("GET", "/v1/detailMode/detailModePopup", c -> {
            Store.Home h = c.home();
            Store.Mode m = c.store.mode(h, c.need("detailModeSer"));
            List<Obj> conditions = new ArrayList<>(), actions = new ArrayList<>();
            if (m.schdStartTime != null) conditions.add(new Obj().with("conditionDesc", "예약 " + m.schdStartTime.substring(0, 2) + ":" + m.schdStartTime.substring(2, 4)));
            if (m.modeTrgSubCdNm != null) conditions.add(new Obj().with("conditionDesc", m.modeTrgSubCdNm + (m.stndVal != null ? " " + m.stndVal : "")));
            for (JsonObject o : ModeApi.related(m)) {
                Store.Device d = c.store.device(h, o.get("dvcId").getAsString());
                StringBuilder sub = new StringBuilder();
                for (String field : d.state.keySet()) {
                    if (o.has(field) && o.get(field).isJsonPrimitive()) sub.append(sub.length() > 0 ? ", " : "").append(field).append(' ').append(o.get(field).getAsString());
                }
                actions.add(new Obj().with("actionDesc", d.nickNm).with("actionSubDesc", sub.toString()));
            }
            return Obj.ok().with("resultList", List.of(new Obj().with("modeNm", m.modeNm).with("msgInfo", m.modeNm + " 모드를 실행할까요?")
                    .with("detailModeSer", m.modeSer).with("conditionList", conditions).with("actionList", actions)));
        });
        s.on("POST", "/v1/detailMode/detailModeRun", c -> {
            Store.Mode m = c.store.mode(c.home(), c.need("detailModeSer"));
            String run = c.s("detailModeRunYn", "N");
            return "Y".equals(run) || "1".equals(run) ? ModeApi.run(c, m) : Obj.ok();
        });
        s.on("POST", "/v1/schedule/regSmartSleep", c -> {
            Store.Home h = c.home();
            Store.Device d = c.store.device(h, c.need("dvcId"));
            int hours = (int) number(c.need("intervalTime"));
            if (hours < 1 || hours > 24) throw new Fail(Fail.MISSING_PARAM, "설정할 수 없는 시간입니다.");
            endSleep(h, d);
            Store.Command cmd = c.store.control(d, "sleepYn", "Y");
            Calendar at = Calendar.getInstance();
            d.state.put("sleepStartHm", String.format("%02d%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
            at.add(Calendar.HOUR_OF_DAY, hours);
            Store.Schedule sc = new Store.Schedule();
            sc.modeSer = "SLEEP-" + d.dvcId;
            sc.schdSer = c.store.next("S");
            sc.dvcId = d.dvcId;
            sc.fncCd = "D03";
            sc.value = "off";
            sc.schdStartTime = String.format("%02d%02d00", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
            sc.regDtm = Store.now();
            h.schedules.add(sc);
            d.state.put("sleepEndHm", sc.schdStartTime.substring(0, 4));
            return Obj.ok().with("commandId", cmd.commandId);
        });
        s.on("POST", "/v1/schedule/delSmartSleep", c -> {
            Store.Home h = c.home();
            endSleep(h, c.store.device(h, c.need("dvcId")));
            return Obj.ok();
        });
    }

    private static void endSleep(Store.Home h, Store.Device d) {
        h.schedules.removeIf(sc -> ("SLEEP-" + d.dvcId).equals(sc.modeSer));
        d.state.put("sleepYn", "N");
        d.state.remove("sleepStartHm");
        d.state.remove("sleepEndHm");
    }

    /** The device's triggers, set up from the catalogue on first use. */
    static Map<String, Obj> triggers(Store.Device d) {
        if (d.triggers.isEmpty()) {
            for (String[] t : Catalogue.TRIGGERS) {
                if (!t[0].equals(d.model.kindCd)) continue;
                Obj action = new Obj().with("power", "on");
                d.triggers.put(t[1], new Obj().with("trgCd", t[1]).with("tempFlag", t[2]).with("field", t[3]).with("upDown", t[4])
                        .with("minVal", t[5]).with("maxVal", t[6]).with("stndVal", t[7]).with("content", t[8]).with("setStatCd", "OFF")
                        .with("action", action));
            }
        }
        return d.triggers;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> action(Obj t) {
        return (Map<String, String>) t.get("action");
    }

    private static Obj trigger(Call c) {
        Obj t = triggers(c.store.device(c.home(), c.need("dvcId"))).get(c.need("trgCd"));
        if (t == null) throw new Fail(Fail.NOT_FOUND, "자동 제어 설정을 찾을 수 없습니다.");
        return t;
    }

    /** The device's triggers as TrgInfo (deviceDisplayInfo's trgInfoList). */
    static List<Obj> trgInfoList(Store.Device d) {
        List<Obj> list = new ArrayList<>();
        for (Obj t : triggers(d).values()) {
            Obj o = deviceData(d);
            o.putAll(action(t));
            for (Map.Entry<String, Object> e : t.entrySet()) if (!e.getKey().equals("action") && !e.getKey().equals("field")) o.put(e.getKey(), e.getValue());
            list.add(o.with("commVal", d.state.get((String) t.get("field"))).with("nuguDvcYn", "N"));
        }
        return list;
    }

    private static Obj deviceData(Store.Device d) {
        Obj o = new Obj();
        o.putAll(d.state);
        return o.with("dvcId", d.dvcId).with("rtnDvcId", d.dvcId).with("dvcNm", d.nickNm).with("dvcCd", d.model.dvcCd)
                .with("dvcKindCd", d.model.kindCd).with("dvcKindNm", d.model.kindNm).with("dvcType", d.model.dvcType)
                .with("makerNm", d.model.makerNm).with("connStatYn", d.connected ? "Y" : "N").with("oprAuthYn", d.controlYn());
    }

    /** Offers the member the device's switched-on triggers that its status meets; the serials made. */
    static List<String> offer(Store store, Store.Device d) {
        List<String> made = new ArrayList<>();
        for (Obj t : triggers(d).values()) {
            double v = number(d.state.get((String) t.get("field"))), stnd = number((String) t.get("stndVal"));
            boolean met = "UP".equals(t.get("upDown")) ? v >= stnd : v <= stnd;
            if (!"ON".equals(t.get("setStatCd")) || Double.isNaN(v) || !met) continue;
            String ser = store.next("SR");
            store.offers.put(ser, new String[]{d.dvcId, (String) t.get("trgCd")});
            made.add(ser);
        }
        return made;
    }

    /** Applies the trigger's settings to the device as control commands. */
    private static Obj apply(Call c, Store.Device d, Obj t) {
        if (t == null) throw new Fail(Fail.NOT_FOUND, "자동 제어 설정을 찾을 수 없습니다.");
        if (!"Y".equals(d.controlYn())) throw new Fail(Fail.PAYMENT_REQUIRED, "이용권 결제 후 제어할 수 있습니다.");
        for (Map.Entry<String, String> e : action(t).entrySet()) {
            if (!e.getValue().equals(d.state.get(e.getKey()))) c.store.control(d, Catalogue.fncOf(e.getKey()), e.getValue());
        }
        c.store.offers.values().removeIf(o -> o[0].equals(d.dvcId) && o[1].equals(t.get("trgCd")));
        return Obj.ok();
    }

    private static double number(String v) {
        try {
            return v == null ? Double.NaN : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private AutoApi() {
    }
}
