// Stand-in for the app's REST servers (app API, village API, app web, village web, log collector)
// and the set-top-box pairing server: not the real service. One HTTP server on this machine; the app reaches it when the system property
// sh.server names it (ServerEnvironment.LOCAL), each server under its own path prefix:
//   /app  app API    /town  village API    /web  app web    /town-web/village  village web
//   /nog/api/collector  log collector    /nps/v5  set-top-box pairing (system property nps.server)
//   /magic  appliance registration gateway (system property magic.server)
//   /uei  IR codeset server (system property uei.server)
//   /img  placeholder images (PNG, one solid colour each) at the addresses its answers give
// Every answer is computed from the request and from what the Store holds; a fresh server knows no
// member. Run alone: java -cp <classes>:gson-2.8.5.jar stubs.server.StandInServer [port]
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class StandInServer {
    static final String API = "/app", VILLAGE_API = "/town", WEB = "/web", VILLAGE_WEB = "/town-web/village",
            NOG = "/nog/api/collector", NPS = "/nps/v5", MAGIC = "/magic", IMG = "/img";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store store = new Store();
    private final Map<String, Function<Call, Object>> routes = new LinkedHashMap<>();
    private final List<String[]> prefixRoutes = new ArrayList<>();
    private final Map<String, Function<Call, Object>> prefixHandlers = new LinkedHashMap<>();
    private final HttpServer http;
    private final WebPages web;

    private StandInServer(int port) throws IOException {
        MemberApi.register(this);
        CommonApi.register(this);
        HomeApi.register(this);
        DeviceApi.register(this);
        ModeApi.register(this);
        ScheduleApi.register(this);
        PaymentApi.register(this);
        WidgetApi.register(this);
        BoxApi.register(this);
        PartnerApi.register(this);
        TrackerApi.register(this);
        VillageApi.register(this);
        AutoApi.register(this);
        CareApi.register(this);
        UeiApi.register(this);
        web = new WebPages(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on port " + port, e);
        }
    }

    private static StandInServer shared;

    /** The one server of this JVM, on the port that the sh.server setting names; started on first use. */
    public static synchronized StandInServer shared() {
        if (shared == null) shared = start(java.net.URI.create(System.getProperty("sh.server")).getPort());
        return shared;
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stand-in server at " + s.url() + " (run the app with -Dsh.server=" + s.url() + ")");
    }

    public void stop() {
        http.stop(0);
    }

    /** The address to give the app as the system property sh.server. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ---- what an operator, a payment or a phone does outside the app ----

    /** Records a payment by the member for a paid device service; the payment check then finds it usable. */
    public String setPaid(String loginId, String dvcKindCd) {
        synchronized (store) {
            return PaymentApi.pay(store, memberOrFail(loginId), dvcKindCd, null);
        }
    }

    /** Issues a coupon (as sold in a shop) for a device kind and returns its number. */
    public String issueCoupon(String dvcKindCd, String cpnNm) {
        synchronized (store) {
            return PaymentApi.issue(store, dvcKindCd, cpnNm);
        }
    }

    /** The last SMS or e-mail text sent to a phone number or e-mail address; null when none. */
    public String lastMessage(String address) {
        synchronized (store) {
            List<String> box = store.outbox.get(address);
            return box == null || box.isEmpty() ? null : box.get(box.size() - 1);
        }
    }

    /** Publishes a new app version; older versions are then told to update (mandatory or not). */
    public void setLatestVersion(String appVer, boolean mandatory) {
        synchronized (store) {
            store.latestAppVer = appVer;
            store.mandatoryUpdate = mandatory;
        }
    }

    /** Posts a notice, as the operator does. */
    public void postNotice(String title, String content) {
        synchronized (store) {
            CommonApi.postNotice(store, title, content);
        }
    }

    /** The operator revises the terms the member agreed to: the member is asked to agree again. */
    public void reviseTerms(String loginId) {
        synchronized (store) {
            memberOrFail(loginId).termsAgreeYn = "N";
        }
    }

    /** Takes down the event popups posted under the title. */
    public void withdrawPopup(String title) {
        synchronized (store) {
            store.popups.removeIf(p -> title.equals(p.get("title")));
        }
    }

    /** Posts an event popup (TEXT) that members see on the home screen. */
    public void postPopup(String title, String text) {
        synchronized (store) {
            CommonApi.postPopup(store, title, text);
        }
    }

    /** Gives a Z-Wave device's exclusion guide these pages alone (numbers among 11-15), as the operator does. */
    public void setDeleteGuide(String dvcId, int... pages) {
        synchronized (store) {
            store.deleteGuides.put(dvcId, pages);
        }
    }

    /** Makes a member dormant, as a year without log-in does. */
    public void makeDormant(String loginId) {
        synchronized (store) {
            Store.Member m = memberOrFail(loginId);
            m.statCd = "REST";
            store.endTokens(m);
        }
    }

    /** A host invites another member into the home, as the family page does. */
    public void inviteFamily(String hostLoginId, String memberLoginId) {
        synchronized (store) {
            HomeApi.invite(store, memberOrFail(hostLoginId), memberOrFail(memberLoginId));
        }
    }

    /** Names a device on the member's NUGU speaker, as the speaker's app would. */
    public void setNuguNickname(String loginId, String dvcId, String name) {
        synchronized (store) {
            store.device(store.homeOf(memberOrFail(loginId)), dvcId).nuguNickNm = name;
        }
    }

    /** Marks a device online or offline, as its network would. */
    public void setConnected(String loginId, String dvcId, boolean connected) {
        synchronized (store) {
            store.device(store.homeOf(memberOrFail(loginId)), dvcId).connected = connected;
        }
    }

    /** A device with this serial could not join its home network (a wrong Wi-Fi password): registered, it never
     *  comes online, and the registration polling keeps waiting. */
    public void neverOnline(String serial) {
        synchronized (store) {
            store.offlineSerials.add(serial);
        }
    }

    /** Registers a set-top box showing the pairing code authCode; info holds its host_deviceinfo fields
     *  (stb_mac_address, stb_src_agent_version, stb_patch_version, stb_ui_version, restricted_age,
     *  adult_safety_mode). Registering the box again replaces its code and updates its info. */
    public void registerSetTopBox(String hostDeviceId, String authCode, Map<String, String> info) {
        synchronized (store) {
            NpsApi.registerBox(store, hostDeviceId, authCode, info);
        }
    }

    /** The log records the collector received so far (each record's JSON text), oldest first. */
    public List<String> receivedLogs() {
        synchronized (store) {
            return new ArrayList<>(store.logRecords);
        }
    }

    /** Opens an account at a partner cloud (or the appliance gateway) with the key given, if new, and puts a
     *  device of the catalogue model dvcCd with this serial in it, as the partner does outside the app. */
    public void addPartnerDevice(String accountId, String key, String dvcCd, String serial, String name) {
        synchronized (store) {
            Store.Partner p = store.partners.computeIfAbsent(accountId, k -> new Store.Partner());
            if (p.key == null) p.key = key;
            if (PartnerApi.held(p, serial) == null) p.devices.add(new String[]{dvcCd, serial, name});
        }
    }

    /** A device reports a status value, as its network would; returns the serials of the offers (push
     *  svcReqSer or autoCd) that its switched-on auto-control triggers made, none when no trigger is met. */
    public List<String> deviceReport(String loginId, String dvcId, String field, String value) {
        synchronized (store) {
            Store.Device d = store.device(store.homeOf(memberOrFail(loginId)), dvcId);
            d.state.put(field, value);
            return AutoApi.offer(store, d);
        }
    }

    /** A card held to the door lock registers in it, as the lock reports. */
    public void addDoorlockCard(String loginId, String dvcId, String cardNo) {
        synchronized (store) {
            store.device(store.homeOf(memberOrFail(loginId)), dvcId).cards.putIfAbsent(cardNo, "");
        }
    }

    /** The apartment office bills the member's maintenance fee for a month (yyyyMM), due on deadline (yyyyMMdd). */
    public void postMaintenanceFee(String loginId, String levyYm, int amount, String deadline) {
        synchronized (store) {
            store.bills.computeIfAbsent(memberOrFail(loginId).userId, k -> new ArrayList<>())
                    .add(new String[]{levyYm, String.valueOf(amount), deadline});
        }
    }

    /** The apartment office approves the member's household as a resident of its village. */
    public void joinVillage(String loginId, String villageNm) {
        synchronized (store) {
            memberOrFail(loginId).villageNm = villageNm;
        }
    }

    /** The office approves the household at building dongNo ("101", or "101-2" with a sub-building), unit hosuNo of its village. */
    public void joinVillage(String loginId, String villageNm, String dongNo, String hosuNo) {
        synchronized (store) {
            Store.Member m = memberOrFail(loginId);
            m.villageNm = villageNm;
            m.dongNo = dongNo;
            m.hosuNo = hosuNo;
        }
    }

    /** The village fits its common door with a BLE reader of the module (svcSrcCd, e.g. BISKIT or LUTECH). */
    public void installCommonDoor(String villageNm, String svcSrcCd) {
        synchronized (store) {
            store.doorReaders.put(villageNm, svcSrcCd);
        }
    }

    /** The village fits its car park with CCTVs that read the residents' parking beacons (service PARKING_LOC). */
    public void installParkingCctv(String villageNm) {
        synchronized (store) {
            store.parkingCctvs.add(villageNm);
        }
    }

    /** The village fits its homes with wallpads of the maker (a catalogue maker code); they call the elevator too. */
    public void installWallpad(String villageNm, String makerCd) {
        synchronized (store) {
            store.wallpads.put(villageNm, makerCd);
        }
    }

    /** The wallpad maker's service of the village ends: its hosts hear of it at log-in until the app confirms. */
    public void endWallpadService(String villageNm) {
        synchronized (store) {
            String makerCd = store.wallpads.remove(villageNm);
            if (makerCd != null) store.endedWallpads.put(villageNm, makerCd);
        }
    }

    /** The member tries a village out (an experience village); the app may leave it. */
    public void joinExperienceVillage(String loginId, String villageNm) {
        synchronized (store) {
            memberOrFail(loginId).expVillId = villageNm;
        }
    }

    /** The common-door actions the app logged for the member: {action type, values}. */
    public List<String[]> doorActions(String loginId) {
        synchronized (store) {
            String userId = memberOrFail(loginId).userId;
            List<String[]> list = new ArrayList<>();
            for (String[] a : store.doorActions) if (a[0].equals(userId)) list.add(new String[]{a[1], a[2]});
            return list;
        }
    }

    /** The silver-friend service issues a serial number to a mobile number (digits only); returns it. */
    public String issueSilverSerial(String mobileNo) {
        synchronized (store) {
            String serial = "SF" + Store.sixDigits();
            store.silverSerials.put(serial, mobileNo);
            return serial;
        }
    }

    /** The community service issues a certificate number; returns it. */
    public String issueCommunityCertNo() {
        synchronized (store) {
            String no = "HC" + Store.sixDigits();
            store.happyCertNos.add(no);
            return no;
        }
    }

    /** A device's status fields as the server holds them now (what the last commands set). */
    public Map<String, String> deviceState(String loginId, String dvcId) {
        synchronized (store) {
            return new java.util.HashMap<>(store.device(store.homeOf(memberOrFail(loginId)), dvcId).state);
        }
    }

    /** The control commands the device received, oldest first, each as "fncCd=value". */
    public List<String> commandsTo(String loginId, String dvcId) {
        synchronized (store) {
            String id = store.device(store.homeOf(memberOrFail(loginId)), dvcId).dvcId;
            List<String> list = new ArrayList<>();
            for (Store.Command c : store.commands.values()) if (id.equals(c.dvcId)) list.add(c.fncCd + "=" + c.value);
            return list;
        }
    }

    /** The IR codeset server publishes the codeset data for a code (its first letter is the device type). */
    public void publishCodeset(String code, byte[] data) {
        synchronized (store) {
            store.codesets.put(code, data.clone());
        }
    }

    /** The push token the server holds for the member; null when none. */
    public String pushToken(String loginId) {
        synchronized (store) {
            return memberOrFail(loginId).pushTkn;
        }
    }

    /** The member's last home in/out event (in or out) as the server recorded it; null when none. */
    public String geoFence(String loginId) {
        synchronized (store) {
            return memberOrFail(loginId).geoFence;
        }
    }

    private Store.Member memberOrFail(String loginId) {
        Store.Member m = store.memberByLoginId(loginId);
        if (m == null) throw new IllegalArgumentException("no member " + loginId);
        return m;
    }

    // ---- routing ----

    void on(String method, String path, Function<Call, Object> handler) {
        routes.put(method + " " + path, handler);
    }

    /** A route whose path starts with the prefix and goes on with values (e.g. /v1/userRule/{id}/action). */
    void onPrefix(String method, String prefix, Function<Call, Object> handler) {
        prefixRoutes.add(new String[]{method, prefix});
        prefixHandlers.put(method + " " + prefix, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith(VILLAGE_WEB + "/") || path.equals(VILLAGE_WEB) || path.startsWith(WEB + "/")) {
                web.serve(ex);
            } else if (path.startsWith(UeiApi.PREFIX + "/")) {
                api(ex, path);
            } else if (path.startsWith(MAGIC + "/") && "POST".equals(ex.getRequestMethod())) {
                String body = readBody(ex);
                Obj answer;
                synchronized (store) {
                    answer = MagicApi.answer(store, path.substring(MAGIC.length()), body,
                            ex.getRequestHeaders().getFirst("authorizationtoken"), ex.getRequestHeaders().getFirst("magicmallid"));
                }
                reply(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer));
            } else if (path.startsWith(API + "/")) {
                api(ex, path.substring(API.length()));
            } else if (path.startsWith(VILLAGE_API + "/")) {
                api(ex, path.substring(VILLAGE_API.length()));
            } else if (path.startsWith(IMG + "/") && path.endsWith(".png")) {
                reply(ex, 200, "image/png", placeholder(path));
            } else if (path.startsWith(NOG)) {
                collect(ex);
            } else if (path.startsWith(NPS + "/") && "POST".equals(ex.getRequestMethod())) {
                String body = readBody(ex);
                Obj answer;
                synchronized (store) {
                    answer = NpsApi.answer(store, path.substring(NPS.length()), body,
                            ex.getLocalAddress().getAddress().getHostAddress(), ex.getLocalAddress().getPort());
                }
                reply(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer));
            } else {
                reply(ex, 404, "text/plain;charset=UTF-8", "not found: " + path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** The log collector: keeps each record of the posted JSON array. */
    private void collect(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            reply(ex, 405, "text/plain;charset=UTF-8", "POST only");
            return;
        }
        JsonElement e;
        try {
            e = new JsonParser().parse(readBody(ex));
        } catch (RuntimeException bad) {
            e = null;
        }
        if (e == null || !e.isJsonArray()) {
            reply(ex, 400, "text/plain;charset=UTF-8", "a JSON array of log records is expected");
            return;
        }
        synchronized (store) {
            for (JsonElement record : (JsonArray) e) store.logRecords.add(record.toString());
        }
        reply(ex, 200, "application/json;charset=UTF-8", GSON.toJson(Obj.ok()));
    }

    private void api(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod();
        String body = readBody(ex);
        JsonObject params = new JsonObject();
        if (("POST".equals(method) || "PUT".equals(method)) && !body.isBlank()) {
            JsonElement e = new JsonParser().parse(body);
            if (e.isJsonObject()) params = e.getAsJsonObject();
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        Function<Call, Object> handler = routes.get(method + " " + path);
        if (handler == null && "DELETE".equals(method) && path.lastIndexOf('/') > 0) {
            // DELETE carries its one value as the last path segment.
            params.addProperty("segment", URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), StandardCharsets.UTF_8));
            handler = routes.get(method + " " + path.substring(0, path.lastIndexOf('/')));
        }
        if (handler == null) {
            for (String[] r : prefixRoutes) {
                if (r[0].equals(method) && path.startsWith(r[1])) {
                    params.addProperty("segment", path.substring(r[1].length()));
                    handler = prefixHandlers.get(r[0] + " " + r[1]);
                    break;
                }
            }
        }
        if (handler == null) {
            System.err.println("stand-in server: no handler for " + method + " " + path);
            reply(ex, 404, "application/json;charset=UTF-8", GSON.toJson(new Obj().with("resultCd", 404).with("resultMsg", "not found")));
            return;
        }
        String token = ex.getRequestHeaders().getFirst("Authorization");
        Object answer;
        synchronized (store) {
            try {
                ScheduleApi.runDue(store);
                answer = handler.apply(new Call(method, path, params, token, store));
            } catch (Fail f) {
                answer = new Obj().with("resultCd", f.code).with("resultMsg", f.getMessage());
            }
        }
        reply(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer));
    }

    static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** A placeholder image of one solid colour; a number in its name picks the colour, so that pages in a row differ. */
    private static byte[] placeholder(String path) throws IOException {
        int[] colours = {0x4A7FC1, 0x3E9E5A, 0xD08A2E, 0xB04A6E, 0x7657B0, 0x2E9A9A};
        String digits = path.replaceAll("\\D", "");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(360, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Arrays.fill(((java.awt.image.DataBufferInt) image.getRaster().getDataBuffer()).getData(),
                colours[digits.isEmpty() ? 0 : Integer.parseInt(digits.substring(Math.max(0, digits.length() - 6))) % colours.length]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static void reply(HttpExchange ex, int status, String contentType, String text) throws IOException {
        reply(ex, status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String json(Object o) {
        return GSON.toJson(o);
    }
}
