// Stand-in for the app's REST servers: not the real service. Common answers: the version check
// (against the version the operator published), notices and event popups the operator posted, the
// terms, privacy and licence pages (on the village web server), device kind icons, code lists, and
// the records the app only reports (banner views, recordings).
package stubs.server;

import java.util.ArrayList;
import java.util.List;

final class CommonApi {

    static void register(StandInServer s) {
        s.on("GET", "/v1/common/version", CommonApi::version);
        s.on("GET", "/v1/common/notice", c -> {
            List<Obj> list = new ArrayList<>();
            for (int i = c.store.notices.size() - 1; i >= 0; i--) {
                Store.Notice n = c.store.notices.get(i);
                list.add(new Obj().with("noticeId", n.noticeId).with("title", n.title).with("content", n.content).with("fileUrl", n.fileUrl));
            }
            return Obj.ok().with("resultList", list);
        });
        s.on("GET", "/api/v1/common/popup", c -> {
            c.member();
            return Obj.ok().with("body", c.store.popups);
        });
        s.on("GET", "/v1/common/terms", c -> Obj.ok().with("termsUrl", s.url() + StandInServer.VILLAGE_WEB + "/menu-terms/service-policy"));
        s.on("GET", "/v1/common/private", c -> Obj.ok().with("privateUrl", s.url() + StandInServer.VILLAGE_WEB + "/menu-terms/privacy-policy"));
        s.on("GET", "/api/v1/common/licence", c -> Obj.ok().with("body",
                new Obj().with("termsUrl", s.url() + StandInServer.VILLAGE_WEB + "/menu-terms/licence?os=" + c.s("dvcOsNm", ""))));
        s.on("GET", "/api/v2/modularize/getIconList", c -> {
            List<Obj> kinds = new ArrayList<>();
            for (Catalogue.Model m : Catalogue.MODELS) {
                // Each kind's icon of every screen, at an address of this server (it serves no image: a load fails).
                List<Obj> icons = new ArrayList<>();
                for (String type : new String[]{"registration", "completeRegistration", "hubHome", "hubHomeDim", "widget",
                        "widgetDim", "modePopup", "modePopupDim", "modeOverlap", "modeSchedule"}) {
                    icons.add(new Obj().with("ICON_TYPE", type).with("FILE_URL", s.url() + "/icons/" + m.kindCd + "/" + type + ".png"));
                }
                kinds.add(new Obj().with("ICON_DVC_KIND_CD", m.kindCd).with("ICON_DVC_KIND_NM", m.kindNm).with("ICON_DVC_LIST", icons));
            }
            return Obj.ok().with("body", kinds);
        });
        s.on("GET", "/v1/common/commcd/list", c -> {
            List<Obj> list = new ArrayList<>();
            if ("CATEGORY_QNA".equals(c.s("grpCd"))) {
                String[][] cats = {{"01", "회원/계정"}, {"02", "기기 등록"}, {"03", "기기 제어"}, {"04", "결제"}, {"99", "기타"}};
                for (String[] cat : cats) list.add(new Obj().with("cd", cat[0]).with("cdNm", cat[1]));
            }
            return Obj.ok().with("resultList", list);
        });
        s.on("POST", "/v1/common/regBannerHist", c -> {
            c.member();
            return Obj.ok();
        });
        s.on("POST", "/v1/common/doRecord", c -> {
            c.member();
            return Obj.ok();
        });
    }

    private static Object version(Call c) {
        String mine = c.need("appVer");
        String latest = c.store.latestAppVer;
        boolean old = latest != null && compare(mine, latest) < 0;
        List<String> desc = old ? List.of("새 버전 " + latest + "이 나왔습니다.") : List.of();
        return Obj.ok().with("osKindCd", c.s("osKindCd")).with("appVer", mine)
                .with("lastVerYn", old ? "N" : "Y").with("updateYn", old ? "Y" : "N")
                .with("newMndtUpdYn", old && c.store.mandatoryUpdate ? "Y" : "N")
                .with("newAppVer", latest != null ? latest : mine)
                .with("verTitle", mine).with("verDesc", List.of()).with("newVerTitle", latest).with("newVerDesc", desc);
    }

    /** Compares dotted version numbers part by part. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    static void postNotice(Store store, String title, String content) {
        Store.Notice n = new Store.Notice();
        n.noticeId = store.next("N");
        n.title = title;
        n.content = content;
        store.notices.add(n);
    }

    static void postPopup(Store store, String title, String text) {
        store.popups.add(new Obj().with("id", store.popups.size() + 1).with("title", title).with("adType", "EVENT")
                .with("displayType", "TEXT").with("discardDays", 1)
                .with("contents", new Obj().with("contents1", text).with("contents2", "").with("contents3", "")));
    }

    private CommonApi() {
    }
}
