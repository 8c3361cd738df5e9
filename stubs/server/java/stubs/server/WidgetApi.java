// Stand-in for the app's REST servers: not the real service. Home-screen widgets: the member's
// devices (svcType D) and smart modes (svcType M) as widget items, each with the value its one-tap
// control sends next; the kinds and models a widget can show. The wallpad calls (elevator call,
// leaving the apartment's service, its construction companies) answer for the member's own home; in a village
// fitted with wallpads, the wallpad maker's devices are listed as B2B beside the wallpad's elevator call.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WidgetApi {

    static void register(StandInServer s) {
        s.on("GET", "/v1/widget/set/villageList", c -> {
            Store.Home h = c.home();
            String wallpad = wallpad(c);
            List<Obj> devices = new ArrayList<>(), b2b = new ArrayList<>(), modes = new ArrayList<>();
            // The wallpad maker's devices are the wallpad's (B2B); the wallpad calls the elevator.
            for (Store.Device d : h.devices) (d.model.makerCd.equals(wallpad) ? b2b : devices).add(device(d));
            for (Store.Mode m : h.modes) modes.add(mode(m));
            return Obj.ok().with("B2CdeviceList", devices).with("b2bDeviceList", b2b).with("modeList", modes)
                    .with("elevatorList", wallpad == null ? List.of() : List.of(elevator(c.member(), wallpad)));
        });
        s.on("POST", "/v1/widget/set/villageUserDvcModelList", c -> {
            Store.Home h = c.home();
            List<Obj> list = new ArrayList<>();
            for (JsonObject w : c.list("widgetDvcList")) {
                String id = w.has("widgetId") && !w.get("widgetId").isJsonNull() ? w.get("widgetId").getAsString() : "";
                for (Store.Device d : h.devices) if (d.dvcId.equals(id)) list.add(device(d));
                for (Store.Mode m : h.modes) if (m.modeSer.equals(id)) list.add(mode(m));
                if (id.equals(c.member().homeId) && wallpad(c) != null) list.add(elevator(c.member(), wallpad(c)));
            }
            return Obj.ok().with("btvBoxYn", BoxApi.boxYn(h)).with("dvcList", list);
        });
        s.on("GET", "/v1/widget/set/dvcKindList", c -> {
            List<Obj> list = new ArrayList<>();
            for (Store.Device d : c.home().devices) if (d.model.kindCd.equals(c.s("dvcKindCd"))) list.add(device(d));
            return Obj.ok().with("dvcList", list);
        });
        s.on("GET", "/v1/widget/set/dvcModelList", c -> {
            Map<String, Obj> kinds = new LinkedHashMap<>();
            for (Catalogue.Model m : Catalogue.MODELS) {
                Obj k = kinds.computeIfAbsent(m.kindCd, x -> new Obj().with("dvcKindCd", m.kindCd).with("dvcKindNm", m.kindNm)
                        .with("widgetDvcList", new ArrayList<Obj>()));
                ((List<Obj>) k.get("widgetDvcList")).add(new Obj().with("dvcCd", m.dvcCd).with("dvcModelNm", m.dvcCd).with("dvcNm", m.dvcNm));
            }
            return Obj.ok().with("dvcKindList", new ArrayList<>(kinds.values()));
        });
        s.on("POST", "/v1/wallpad/elevator/call", c -> {
            Store.Member m = ownHome(c);
            if (wallpad(c) == null || !wallpad(c).equals(c.s("partnerId"))) throw new Fail(Fail.NOT_FOUND, "연결된 월패드가 없습니다.");
            c.store.send("elevator:" + m.homeId, "엘리베이터 호출 (" + c.s("partnerId", "") + ")");
            return Obj.ok();
        });
        s.on("POST", "/v1/wallpad/out/confirm", c -> {
            Store.Member m = ownHome(c);
            String ended = m.villageNm == null ? null : c.store.endedWallpads.get(m.villageNm);
            if (ended == null || !ended.equals(c.s("partnerId"))) throw new Fail(Fail.NOT_FOUND, "종료된 월패드 서비스가 없습니다.");
            c.store.wallpadOutConfirmed.add(m.homeId);
            return Obj.ok();
        });
        s.on("GET", "/v1/wallpad/constructionCompany", c -> {
            ownHome(c);
            Map<String, Obj> makers = new LinkedHashMap<>();
            for (Catalogue.Model m : Catalogue.MODELS) {
                makers.putIfAbsent(m.makerCd, new Obj().with("busiCd", m.makerCd).with("busiNm", m.makerNm));
            }
            return Obj.ok().with("resultList", new ArrayList<>(makers.values()));
        });
    }

    /** The maker code of the wallpad of the member's village; null when none. */
    private static String wallpad(Call c) {
        Store.Member m = c.member();
        return m.villageNm == null ? null : c.store.wallpads.get(m.villageNm);
    }

    /** The ended wallpad service of the member's village, until the member's home confirms it; null when none. */
    static Obj wallpadOut(Store store, Store.Member m) {
        String makerCd = m.villageNm == null ? null : store.endedWallpads.get(m.villageNm);
        if (makerCd == null || store.wallpadOutConfirmed.contains(m.homeId)) return null;
        String makerNm = "";
        for (Catalogue.Model md : Catalogue.MODELS) if (md.makerCd.equals(makerCd)) makerNm = md.makerNm;
        return new Obj().with("partnerId", makerCd).with("partnerNm", makerNm).with("homeId", m.homeId).with("busiCd", makerCd)
                .with("busiNm", makerNm).with("useYn", "N").with("outYn", "Y");
    }

    /** The wallpad's elevator call as a widget item: the home it calls for (widgetId) and the wallpad maker (widgetCd). */
    private static Obj elevator(Store.Member m, String makerCd) {
        String makerNm = "";
        for (Catalogue.Model md : Catalogue.MODELS) if (md.makerCd.equals(makerCd)) makerNm = md.makerNm;
        return new Obj().with("svcType", "E").with("widgetId", m.homeId).with("widgetCd", makerCd).with("widgetNm", "엘리베이터")
                .with("dvcNm", "엘리베이터").with("widgetKindNm", "엘리베이터").with("widgetKindCd", "").with("makerNm", makerNm)
                .with("dvcType", "").with("payUseCd", "00").with("controlYn", "Y").with("connStatYn", "Y").with("grpYn", "N")
                .with("sortIndex", "0").with("widgetStatusTemp", "").with("widgetControlFncCd", "").with("widgetControlFncStauts", "")
                .with("widgetControlFncVal", "");
    }

    /** The member, when homeId names the member's home. */
    private static Store.Member ownHome(Call c) {
        Store.Member m = c.member();
        if (!m.homeId.equals(c.s("homeId"))) throw new Fail(Fail.NOT_FOUND, "연결된 월패드가 없습니다.");
        return m;
    }

    /** A device as a widget item: its status, and the value the one-tap control sends next. */
    static Obj device(Store.Device d) {
        Catalogue.Model m = d.model;
        String status = d.state.getOrDefault(m.statusField(), "");
        return new Obj().with("svcType", "D").with("dvcType", m.dvcType).with("dvcNm", d.nickNm).with("widgetId", d.dvcId)
                .with("widgetKindNm", m.kindNm).with("widgetNm", d.nickNm).with("widgetCd", m.dvcCd).with("makerNm", m.makerNm)
                .with("payUseCd", "Y".equals(d.controlYn()) ? "00" : "02").with("controlYn", d.controlYn())
                .with("widgetControlFncCd", m.fncCd).with("widgetControlFncStauts", status)
                .with("widgetControlFncVal", m.val1.equals(status) ? m.val2 : m.val1).with("widgetKindCd", m.kindCd)
                .with("widgetStatusTemp", d.state.getOrDefault("interior_temperature", "")).with("sortIndex", String.valueOf(d.sortIndex))
                .with("grpYn", "N").with("connStatYn", d.connected ? "Y" : "N");
    }

    private static Obj mode(Store.Mode m) {
        return new Obj().with("svcType", "M").with("widgetId", m.modeSer).with("widgetNm", m.modeNm).with("dvcNm", m.modeNm)
                .with("widgetCd", m.modeNo).with("widgetKindCd", "998").with("widgetKindNm", "스마트 모드")
                .with("widgetStatusTemp", m.running ? "실행 중" : "none").with("controlYn", "Y").with("connStatYn", "Y")
                // A mode has no maker, group, payment or control function of its own.
                .with("grpYn", "N").with("payUseCd", "00").with("makerNm", "").with("dvcType", "").with("sortIndex", m.modeNo)
                .with("widgetControlFncCd", "").with("widgetControlFncStauts", m.running ? "on" : "off").with("widgetControlFncVal", "");
    }

    private WidgetApi() {
    }
}
