// Stand-in for the app's REST servers: not the real service. Device care: rental visit records
// (one per note, or a day's notes replaced at once) with the rental manager, the cooking menus and
// the kimchi recipes (one of them the month's recommendation) and storage tips of the catalogue, and
// door-lock cards (registered at the lock, StandInServer.addDoorlockCard) with their users' names.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CareApi {

    static void register(StandInServer s) {
        s.on("GET", "/v1/device/rentInfo", c -> {
            Store.Device d = device(c, "dvcId");
            Map<String, Obj> days = new LinkedHashMap<>();
            for (Obj r : d.rents) {
                Obj day = days.computeIfAbsent((String) r.get("regDtm"), k -> new Obj().with("dvcId", d.dvcId).with("regDtm", k)
                        .with("contTxtArr", new ArrayList<Obj>()));
                ((List<Obj>) day.get("contTxtArr")).add(new Obj().with("contTxt", r.get("contTxt")));
            }
            return Obj.ok().with("managerNm", d.state.getOrDefault("managerNm", "")).with("phoneNum", d.state.getOrDefault("phoneNum", ""))
                    .with("dvcId", d.dvcId).with("installDtm", d.state.getOrDefault("installDtm", "")).with("rentInfoList", d.rents)
                    .with("rentInfoListArr", new ArrayList<>(days.values()));
        });
        s.on("POST", "/v1/device/insertRentInfo", c -> {
            Store.Device d = device(c, "dvcId");
            if (!c.s("installDtm", "").isEmpty()) d.state.put("installDtm", c.s("installDtm"));
            addRent(c, d, c.need("contTxt"));
            return Obj.ok();
        });
        s.on("POST", "/v1/device/insertRentInfoArr", c -> {
            Store.Device d = device(c, "dvcId");
            String origin = c.s("originDtm", "");
            d.rents.removeIf(r -> origin.equals(r.get("regDtm")));
            for (String text : c.s("contTxt", "").split("::")) if (!text.trim().isEmpty()) addRent(c, d, text);
            return Obj.ok();
        });
        s.on("POST", "/v1/device/updateRentInfo", c -> {
            Obj r = rent(c);
            for (String key : new String[]{"regDtm", "contTxt", "visitYn"}) if (c.s(key) != null) r.put(key, c.s(key));
            return Obj.ok();
        });
        s.on("POST", "/v1/device/deleteRentInfo", c -> {
            Obj r = rent(c);
            for (Store.Device d : c.home().devices) d.rents.remove(r);
            return Obj.ok();
        });
        s.on("POST", "/v1/device/deleteRentInfoDay", c -> {
            String day = c.need("regDtm");
            device(c, "dvcId").rents.removeIf(r -> day.equals(r.get("regDtm")));
            return Obj.ok();
        });
        s.on("POST", "/v1/device/insertRentManagerInfo", c -> {
            Store.Device d = device(c, "dvcId");
            d.state.put("managerNm", c.need("managerNm"));
            d.state.put("phoneNum", c.s("phoneNum", ""));
            return Obj.ok();
        });
        s.on("GET", "/v1/device/getMenu", c -> {
            c.member();
            Map<String, Obj> groups = new LinkedHashMap<>();
            for (String[] m : Catalogue.MENUS) {
                Obj g = groups.computeIfAbsent(m[0], k -> new Obj().with("menuTitle", k).with("menuList", new ArrayList<Obj>()));
                ((List<Obj>) g.get("menuList")).add(new Obj().with("menuCd", m[1]).with("menuNm", m[2]).with("supCd", m[0])
                        .with("cookTime", m[3]).with("minVal", m[4]).with("maxVal", m[5]).with("defaultMin", m[6]).with("step", m[7])
                        .with("reserveYN", m[8]));
            }
            return Obj.ok().with("resultList", new ArrayList<>(groups.values()));
        });
        s.on("GET", "/v1/device/recpTip", c -> {
            c.member();
            List<Obj> list = new ArrayList<>();
            String[] recommended = recipeOfMonth();
            for (String[] t : Catalogue.TIPS) {
                if (!t[0].equals(c.need("recpTipCd"))) continue;
                List<Obj> entries = new ArrayList<>();
                for (String[] e : Catalogue.TIP_ENTRIES) if (e[0].equals(t[1])) entries.add(new Obj().with("subTitle", e[1]));
                list.add(new Obj().with("recpTipCd", t[0]).with("recpId", t[1]).with("foodTypCd", t[2]).with("title", t[3])
                        .with("content", t[4]).with("rcmdRecpYn", t == recommended ? "Y" : "N").with("rcmdMth", t == recommended ? month() : null)
                        .with("foodSubTypList", entries));
            }
            return Obj.ok().with("recpTipInfoList", list);
        });
        s.on("GET", "/v1/device/cardInfo", c -> {
            Store.Device d = device(c, "rtnDvcId");
            List<Obj> cards = new ArrayList<>();
            int n = 0;
            for (Map.Entry<String, String> e : d.cards.entrySet()) {
                cards.add(new Obj().with("rtnDvcId", d.dvcId).with("cardNo", e.getKey()).with("cardNm", "카드 " + (++n))
                        .with("cardUserNm", e.getValue()));
            }
            return Obj.ok().with("cardInfo", cards);
        });
        s.on("POST", "/v1/device/updateCardNm", c -> {
            Store.Device d = device(c, "rtnDvcId");
            String no = c.need("cardNo");
            if (!d.cards.containsKey(no)) throw new Fail(Fail.NOT_FOUND, "등록되지 않은 카드입니다.");
            d.cards.put(no, c.s("cardUserNm", ""));
            return Obj.ok();
        });
        s.on("POST", "/v1/device/deleteCard", c -> {
            device(c, "rtnDvcId").cards.clear();
            return Obj.ok();
        });
    }

    /** The recommended recipe (rcmdRecpYn Y of the recipe list, the kimchi refrigerator's recipe row): the catalogue's
     *  recipes take turns, one a month. */
    static String[] recipeOfMonth() {
        List<String[]> recipes = new ArrayList<>();
        for (String[] t : Catalogue.TIPS) if ("01".equals(t[0])) recipes.add(t);
        return recipes.get((Integer.parseInt(month()) - 1) % recipes.size());
    }

    /** This month as the screens show it before "월" (rcmdMth): 1 to 12. */
    static String month() {
        return String.valueOf(java.time.LocalDate.now().getMonthValue());
    }

    private static Store.Device device(Call c, String key) {
        return c.store.device(c.home(), c.need(key));
    }

    private static void addRent(Call c, Store.Device d, String text) {
        String day = c.s("regDtm", ""), visit = c.s("visitYn", "");
        d.rents.add(new Obj().with("rentSeq", c.store.next("RT")).with("dvcId", d.dvcId).with("regDtm", day.isEmpty() ? Store.now().substring(0, 8) : day)
                .with("contTxt", text.trim()).with("visitYn", visit.isEmpty() ? "N" : visit));
    }

    private static Obj rent(Call c) {
        String seq = c.need("rentSeq");
        for (Store.Device d : c.home().devices) for (Obj r : d.rents) if (seq.equals(r.get("rentSeq"))) return r;
        throw new Fail(Fail.NOT_FOUND, "관리 이력을 찾을 수 없습니다.");
    }

    private CareApi() {
    }
}
