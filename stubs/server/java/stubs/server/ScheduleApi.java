// Stand-in for the app's REST servers: not the real service. Device schedules: an off reservation
// (sent by the device screens as a span from now, HHmmss, as their timer lists and wheels choose; kept as
// the time of day it ends) turns the device off at its next occurrence; mode schedules, and a robot cleaner's or washer's
// reservation (scheduleAdd, one a device), send a time of day; the stand-in runs every due
// reservation before it answers a request. The duplicate check reports other schedules of the same
// devices at the same time of day, device ones and those of switched-on modes the device takes part in
// (a weekly one only when it shares a day).
package stubs.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class ScheduleApi {
    /** The kinds whose screens reserve a time of day through mode/scheduleAdd: the robot cleaner and the washer. */
    private static final Set<String> TIME_OF_DAY_KINDS = Set.of("006", "014");

    static void register(StandInServer s) {
        s.on("POST", "/v2/device/schedule/add", c -> add(c, "D03", "off", after(c.need("schdStartTime"))));
        s.on("POST", "/v2/mode/scheduleAdd", c -> { // a robot cleaner's or washer's one reservation: a new time replaces it
            Store.Home h = c.home();
            Store.Schedule old = modeSchedule(h, c.store.device(h, c.need("dvcId")));
            if (old != null) h.schedules.remove(old);
            return add(c, c.s("modeFuncCd", "D03"), "on", time(c.need("schdStartTime")));
        });
        s.on("POST", "/v2/device/schedule/update", c -> {
            Store.Home h = c.home();
            Store.Schedule sc = schedule(h, c.need("modeSer"));
            sc.schdStartTime = after(c.need("schdStartTime"));
            sc.regDtm = Store.now();
            return Obj.ok().with("offDtm", next(sc));
        });
        s.on("POST", "/v2/device/schedule/del", c -> {
            Store.Home h = c.home();
            h.schedules.remove(schedule(h, c.need("modeSer")));
            return Obj.ok();
        });
        s.on("GET", "/v2/schedule/manage/duplicate", ScheduleApi::duplicate);
        s.on("POST", "/v1/schedule/scheduleCancel", c -> {
            Store.Home h = c.home();
            String ser = c.s("modeSer") != null ? c.s("modeSer") : c.need("schdSer");
            h.schedules.removeIf(sc -> ser.equals(sc.modeSer) || ser.equals(sc.schdSer));
            for (Store.Mode m : h.modes) if (ser.equals(m.modeSer) || ser.equals(m.schdSer)) m.schdSetStatCd = "OFF"; // a mode's alarm refused
            return Obj.ok();
        });
    }

    /** HHmm or HHmmss → HHmmss. */
    private static String time(String t) {
        String digits = t.replaceAll("[^0-9]", "");
        if (digits.length() == 4) digits += "00";
        if (digits.length() != 6) throw new Fail(Fail.MISSING_PARAM, "시간 형식이 올바르지 않습니다.");
        return digits;
    }

    /** A span from now (HHmm or HHmmss) → the time of day (HHmmss) it ends. */
    private static String after(String span) {
        String t = time(span);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.SECOND, Integer.parseInt(t.substring(0, 2)) * 3600 + Integer.parseInt(t.substring(2, 4)) * 60
                + Integer.parseInt(t.substring(4, 6)));
        return new SimpleDateFormat("HHmmss").format(at.getTime());
    }

    private static Obj add(Call c, String fncCd, String value, String at) {
        Store.Home h = c.home();
        Store.Device d = c.store.device(h, c.need("dvcId"));
        Store.Schedule sc = new Store.Schedule();
        sc.modeSer = c.store.next("R");
        sc.schdSer = c.store.next("S");
        sc.dvcId = d.dvcId;
        sc.fncCd = fncCd;
        sc.value = value;
        sc.schdStartTime = at;
        sc.regDtm = Store.now();
        h.schedules.add(sc);
        return Obj.ok().with("modeSer", sc.modeSer).with("offDtm", next(sc));
    }

    private static Store.Schedule schedule(Store.Home h, String modeSer) {
        for (Store.Schedule sc : h.schedules) if (modeSer.equals(sc.modeSer)) return sc;
        throw new Fail(Fail.NOT_FOUND, "예약 정보를 찾을 수 없습니다.");
    }

    /** The next time (yyyyMMddHHmmss) the schedule's time of day comes, counted from when it was set. */
    static String next(Store.Schedule sc) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
            Calendar at = Calendar.getInstance();
            at.setTime(f.parse(sc.regDtm));
            Calendar set = (Calendar) at.clone();
            set.set(Calendar.HOUR_OF_DAY, Integer.parseInt(sc.schdStartTime.substring(0, 2)));
            set.set(Calendar.MINUTE, Integer.parseInt(sc.schdStartTime.substring(2, 4)));
            set.set(Calendar.SECOND, Integer.parseInt(sc.schdStartTime.substring(4, 6)));
            if (!set.after(at)) set.add(Calendar.DATE, 1);
            return f.format(set.getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device's next off reservation, or null. */
    static String nextOff(Store.Home h, Store.Device d) {
        String first = null;
        for (Store.Schedule sc : h.schedules) {
            if (!d.dvcId.equals(sc.dvcId) || !"off".equals(sc.value)) continue;
            String at = next(sc);
            if (first == null || at.compareTo(first) < 0) first = at;
        }
        return first;
    }

    static Store.Schedule offSchedule(Store.Home h, Store.Device d) {
        for (Store.Schedule sc : h.schedules) if (d.dvcId.equals(sc.dvcId) && "off".equals(sc.value)) return sc;
        return null;
    }

    /** The device's reservation of a time of day (mode/scheduleAdd), or null. */
    static Store.Schedule modeSchedule(Store.Home h, Store.Device d) {
        for (Store.Schedule sc : h.schedules) if (d.dvcId.equals(sc.dvcId) && "on".equals(sc.value)) return sc;
        return null;
    }

    /** Runs the schedules whose time has come: the device is set, and the one-time schedule ends. */
    static void runDue(Store store) {
        String now = Store.now();
        for (Store.Home h : store.homes.values()) {
            for (Iterator<Store.Schedule> it = h.schedules.iterator(); it.hasNext(); ) {
                Store.Schedule sc = it.next();
                if (!"1".equals(sc.setStatCd) || next(sc).compareTo(now) > 0) continue;
                for (Store.Device d : h.devices) if (d.dvcId.equals(sc.dvcId)) store.control(d, sc.fncCd, sc.value);
                it.remove();
            }
        }
    }

    private static Object duplicate(Call c) {
        Store.Home h = c.home();
        // A device screen's off timer (dvcOffYn Y) sends a span from now, but a robot cleaner's or washer's reservation
        // a time of day, as scheduleAdd keeps it; a mode's schedule a time of day, its days (reptDowCdStr) and all its
        // devices (dvcId, comma separated).
        String kind = c.store.device(h, c.need("dvcId").split(",")[0].trim()).model.kindCd;
        boolean span = "Y".equals(c.s("dvcOffYn")) && !TIME_OF_DAY_KINDS.contains(kind);
        String at = (span ? after(c.need("schdStartTime")) : time(c.need("schdStartTime"))).substring(0, 4);
        List<String> days = c.s("reptDowCdStr") == null ? List.of() : List.of(c.s("reptDowCdStr").split(","));
        List<Obj> dups = new ArrayList<>();
        for (String id : c.need("dvcId").split(",")) {
            Store.Device d = c.store.device(h, id.trim());
            for (Store.Schedule sc : h.schedules) {
                if (!d.dvcId.equals(sc.dvcId) || sc.modeSer.equals(c.s("modeSer")) || !sc.schdStartTime.startsWith(at)) continue;
                // class 005: a device's own reservation (the popup names its function, not a mode)
                dups.add(new Obj().with("schdSer", sc.schdSer).with("modeSer", sc.modeSer).with("modeNm", d.nickNm + " 예약")
                        .with("modeClassCd", "005").with("modeFuncCd", sc.fncCd).with("dvcKindCd", d.model.kindCd).with("dvcNm", d.nickNm)
                        .with("schdKindCd", sc.schdKindCd).with("schdStartTime", sc.schdStartTime).with("setStatCd", sc.setStatCd)
                        .with("regDtm", sc.regDtm).with("reptDowInfoArry", List.of()));
            }
            for (Store.Mode m : h.modes) {
                boolean set = "1".equals(m.schdSetStatCd) || "ON".equals(m.schdSetStatCd);
                if (m.schdStartTime == null || !set || m.modeSer.equals(c.s("modeSer")) || !m.schdStartTime.startsWith(at)) continue;
                // its days, those it shares with the schedule checked marked Y; a weekly one sharing none is no duplicate
                List<Obj> dows = new ArrayList<>();
                boolean shared = days.isEmpty() || m.reptDowCd == null || m.reptDowCd.isEmpty();
                for (String day : m.reptDowCd == null || m.reptDowCd.isEmpty() ? new String[0] : m.reptDowCd.split(",")) {
                    shared |= days.contains(day);
                    dows.add(new Obj().with("reptDowCd", day).with("statCd", days.contains(day) ? "Y" : "N"));
                }
                if (!shared) continue;
                for (JsonObject o : ModeApi.related(m)) {
                    if (!d.dvcId.equals(o.get("dvcId").getAsString())) continue;
                    dups.add(new Obj().with("schdSer", m.schdSer).with("modeSer", m.modeSer).with("modeNm", m.modeNm)
                            .with("dvcKindCd", d.model.kindCd).with("dvcNm", d.nickNm).with("schdKindCd", m.schdKindCd)
                            .with("schdStartTime", m.schdStartTime).with("reptDowCdStr", m.reptDowCd).with("setStatCd", m.schdSetStatCd)
                            .with("reptDowInfoArry", dows));
                }
            }
        }
        return Obj.ok().with("dupList", dups).with("dupTyp", dups.isEmpty() ? "000" : "001");
    }

    private ScheduleApi() {
    }
}
