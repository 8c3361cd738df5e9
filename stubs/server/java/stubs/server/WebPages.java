// Stand-in for the app's web servers (app web /web, village web /town-web/village): not the real
// service. Each page the web views open, in its plainest working form: a title, the data the page
// is about, and the bridge calls the app's web views listen for (SmartHomeApp.* and
// SmartHomeNative.Execute). Pages about the member ask the app for its token (getUserInfo, answered
// through window.OnNativeEvent) and read <web>/data/<page> with it; the family page invites by ID.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WebPages {
    private static final Map<String, String> TITLES = new LinkedHashMap<>();

    static {
        String[] pages = {
                "notice/list", "공지사항", "notice", "공지사항", "space/list", "공간 관리", "family/admin", "가족 관리",
                "payment/admin", "이용권 관리", "history", "이용 내역", "faq/main", "자주 묻는 질문", "main/qna", "1:1 문의",
                "estatemanagement", "관리비", "alliance-service", "제휴 서비스", "member/register", "단지 회원 등록",
                "util/tip/main", "생활 팁", "emergency/main", "긴급 상황", "error", "페이지를 찾을 수 없습니다",
                "device/register", "기기 등록", "device/order-list", "기기 순서 변경", "smartmode", "스마트 모드 선택",
                "main/service/info", "서비스 소개", "main/alarm", "알림 설정", "silver-friend/setting", "실버 친구 설정",
                "menu-terms/privacy-policy", "개인정보 처리방침", "menu-terms/service-policy", "서비스 이용약관",
                "menu-terms/licence", "오픈소스 라이선스", "estate/edit", "단지 정보", "search/address", "주소 검색",
                "web-angular/air", "스마트 에어", "web-angular/air-setting", "스마트 에어 설정",
                "web-angular/maintenance-fee", "관리비 조회", "commondoor/main", "공동현관",
                "parking/main", "주차위치", "aptregister/list", "단지 회원 등록"};
        for (int i = 0; i < pages.length; i += 2) TITLES.put(pages[i], pages[i + 1]);
        for (String kind : Catalogue.TERMS) TITLES.put("menu-terms/" + kind.toLowerCase(), "약관 (" + kind + ")");
    }

    private final StandInServer server;

    WebPages(StandInServer server) {
        this.server = server;
    }

    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String page = path.startsWith(StandInServer.VILLAGE_WEB) ? path.substring(StandInServer.VILLAGE_WEB.length()) : path.substring(StandInServer.WEB.length());
        page = page.replaceAll("^/+|/+$", "");
        String body = StandInServer.readBody(ex);
        if (page.startsWith("data/")) {
            data(ex, page.substring(5), ex.getRequestHeaders().getFirst("Authorization"), body);
            return;
        }
        String title;
        if (page.startsWith("hybrid/")) title = "하이브리드 화면: " + esc(page.substring(7));
        else if (page.startsWith("search/address")) title = TITLES.get("search/address");
        else title = TITLES.get(page);
        if (title == null) {
            StandInServer.reply(ex, 404, "text/html;charset=UTF-8", html("페이지를 찾을 수 없습니다", "<p>" + esc(page) + "</p>", ""));
            return;
        }
        StandInServer.reply(ex, 200, "text/html;charset=UTF-8", html(title, content(page, ex.getRequestURI().getRawQuery()), script(page)));
    }

    /** What a page shows without knowing the member. */
    private String content(String page, String query) {
        StringBuilder sb = new StringBuilder();
        synchronized (server.store) {
            if (page.startsWith("notice")) {
                sb.append("<ul>");
                for (int i = server.store.notices.size() - 1; i >= 0; i--) {
                    Store.Notice n = server.store.notices.get(i);
                    sb.append("<li><b>").append(esc(n.title)).append("</b>").append(n.content).append("</li>"); // the body is HTML
                }
                sb.append("</ul>");
                if (server.store.notices.isEmpty()) sb.append("<p>등록된 공지사항이 없습니다.</p>");
            } else if (page.equals("device/register")) {
                sb.append("<ul>");
                for (Catalogue.Model m : Catalogue.MODELS) {
                    String json = StandInServer.json(new Obj().with("deviceKindCode", m.kindCd).with("deviceName", m.kindNm)
                            .with("makerCode", m.makerCd).with("importSkMagic", "N"));
                    sb.append("<li><a href='#' onclick='SmartHomeApp.showDeviceList(").append(esc(StandInServer.json(json)))
                            .append(");return false;'>").append(esc(m.kindNm)).append("</a></li>");
                }
                sb.append("</ul>");
            } else if (page.startsWith("menu-terms/")) {
                sb.append("<p>").append(esc(TITLES.get(page))).append("에 동의하시면 스마트홈 서비스를 이용할 수 있습니다.</p>");
            } else if (page.startsWith("hybrid/") || page.startsWith("web-angular/")) {
                sb.append("<dl>");
                if (query != null) {
                    for (String pair : query.split("&")) {
                        String[] kv = pair.split("=", 2);
                        sb.append("<dt>").append(esc(decode(kv[0]))).append("</dt><dd>").append(kv.length > 1 ? esc(decode(kv[1])) : "").append("</dd>");
                    }
                }
                sb.append("</dl><button onclick=\"parent.postMessage({command:'closeView'},'*')\">닫기</button>");
            }
        }
        sb.append("<div id='data'></div>");
        if (page.equals("family/admin")) {
            sb.append("<form onsubmit='invite(this.loginId.value);return false;'><input name='loginId' placeholder='초대할 아이디'>")
                    .append("<button>초대</button></form>");
        }
        return sb.toString();
    }

    /** Pages about the member read their data with the app's token. */
    private static String script(String page) {
        if (!List.of("family/admin", "payment/admin", "history", "space/list", "device/order-list", "smartmode", "main/alarm").contains(page)) {
            return "";
        }
        return "var token='';"
                + "function show(d){var out='';(d.items||[]).forEach(function(i){out+='<p>'+i.join(' · ')+'</p>';});"
                + "document.getElementById('data').innerHTML=out||'<p>내용이 없습니다.</p>';}"
                + "function load(){var x=new XMLHttpRequest();x.open('GET',location.pathname.replace(/\\/[^]*$/,'') + '/data/" + page + "');"
                + "x.setRequestHeader('Authorization',token);x.onload=function(){show(JSON.parse(x.responseText));};x.send();}"
                + "function invite(id){var x=new XMLHttpRequest();x.open('POST',location.pathname.replace(/\\/[^]*$/,'')+'/data/family/invite');"
                + "x.setRequestHeader('Authorization',token);x.onload=function(){alert(JSON.parse(x.responseText).resultMsg);load();};"
                + "x.send(JSON.stringify({loginId:id}));}"
                + "window.OnNativeEvent=function(c,p){if(c==='getUserInfo'){token=JSON.parse(p).Authorization;load();}};"
                + "if(window.SmartHomeNative){SmartHomeNative.Execute('getUserInfo','');SmartHomeNative.Execute('loadedPage','');}";
    }

    private void data(HttpExchange ex, String page, String token, String body) throws IOException {
        Object answer;
        synchronized (server.store) {
            Store store = server.store;
            Store.Member m = store.memberByToken(token);
            if (m == null) {
                answer = new Obj().with("resultCd", Fail.EXPIRED_TOKEN).with("resultMsg", "로그인이 필요합니다.");
            } else {
                Store.Home h = store.homeOf(m);
                List<List<String>> items = new ArrayList<>();
                try {
                    switch (page) {
                        case "family/invite": {
                            JsonObject o = new JsonParser().parse(body.isBlank() ? "{}" : body).getAsJsonObject();
                            Store.Member other = store.memberByLoginId(o.has("loginId") ? o.get("loginId").getAsString() : null);
                            if (other == null) throw new Fail(Fail.NO_MEMBER, "없는 아이디입니다.");
                            HomeApi.invite(store, m, other);
                            break;
                        }
                        case "family/admin":
                            for (Store.Member x : store.members.values()) {
                                if (h.homeId.equals(x.homeId)) items.add(List.of(x.loginId, "HST".equals(x.authCd) ? "집 주인" : "가족"));
                            }
                            for (Store.Invite i : store.invites) {
                                if (i.hostUserId.equals(m.userId)) items.add(List.of(store.members.get(i.memberUserId).loginId,
                                        "001".equals(i.statCd) ? "초대함" : "승인 대기"));
                            }
                            break;
                        case "payment/admin":
                            for (Store.Payment p : store.payments) {
                                if (p.userId.equals(m.userId)) items.add(List.of(p.prodNm, p.dvcId == null ? "미사용" : "사용 중"));
                            }
                            break;
                        case "space/list":
                            for (String[] r : Catalogue.ROOMS) items.add(List.of(r[1], "기기 " + HomeApi.inRoom(h, r[0]).size() + "대"));
                            break;
                        case "device/order-list":
                            for (Store.Device d : h.devices) items.add(List.of(String.valueOf(d.sortIndex + 1), d.nickNm));
                            break;
                        case "smartmode":
                            for (Store.Mode md : h.modes) items.add(List.of(md.modeNm, md.running ? "실행 중" : ""));
                            break;
                        case "main/alarm":
                            m.msgArea.forEach((k, v) -> items.add(List.of(k, v)));
                            break;
                        default:
                            for (Store.Command c : store.commands.values()) {
                                for (Store.Device d : h.devices) if (d.dvcId.equals(c.dvcId)) items.add(List.of(c.time, d.nickNm, c.fncCd, c.value));
                            }
                    }
                    answer = Obj.ok().with("items", items);
                } catch (Fail f) {
                    answer = new Obj().with("resultCd", f.code).with("resultMsg", f.getMessage());
                }
            }
        }
        StandInServer.reply(ex, 200, "application/json;charset=UTF-8", StandInServer.json(answer));
    }

    private static String html(String title, String content, String script) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width, initial-scale=1'>"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + content
                + (script.isEmpty() ? "" : "<script>" + script + "</script>") + "</body></html>";
    }

    private static String decode(String s) {
        return java.net.URLDecoder.decode(s, java.nio.charset.StandardCharsets.UTF_8);
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
