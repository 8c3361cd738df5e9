// Stand-in for the set-top-box pairing server (NPS v5, the base URL that the system property
// nps.server names): not the real service. A set-top box the operator registered
// (StandInServer.registerSetTopBox) shows a pairing code; a phone (guest) that sends that code joins
// the box's pairing, and a box found on the home network pairs without one. Each request is a JSON
// {"header":{...},"body":{...}} POST; each answer is {"header":{"result","reason"},"body":{...}},
// result 0 on success, otherwise one of the codes the SDK tells apart (NetUtils.toErrorCode).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class NpsApi {
    static final int OK = 0, NOT_PAIRED = 1004, INVALID_AUTHCODE = 1011, BAD_REQUEST = 1013, INVALID_SESSION = 1401;

    /** The answer to one command (the path after /nps/v5); local is the address the phone reached. */
    static Obj answer(Store store, String command, String requestBody, String localIp, int localPort) {
        JsonObject request;
        try {
            JsonElement e = new JsonParser().parse(requestBody);
            request = e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            request = null;
        }
        JsonObject header = request != null && request.has("header") && request.get("header").isJsonObject()
                ? request.getAsJsonObject("header") : new JsonObject();
        JsonObject body = request != null && request.has("body") && request.get("body").isJsonObject()
                ? request.getAsJsonObject("body") : null;
        if (body == null) return reply(header, BAD_REQUEST, "no request body", new Obj());
        String guest = text(body, "guest_deviceid");
        Obj out = new Obj().with("guest_deviceid", guest).with("service_type", text(body, "service_type"));
        switch (command) {
            case "/reqHello": {
                String session = UUID.randomUUID().toString().replace("-", "");
                store.npsSessions.put(session, guest);
                out.with("sessionid", session).with("ip", localIp).with("port", localPort);
                Store.SetTopBox box = boxOfGuest(store, guest);
                if (box != null) {
                    out.with("pairingid", box.pairingId).with("host_deviceid", box.hostDeviceId)
                            .with("pairing_device_mac", box.info.getOrDefault("stb_mac_address", ""));
                }
                return reply(header, OK, "OK", out);
            }
            case "/reqAuth": {
                if (!store.npsSessions.containsKey(text(header, "sessionid"))) return reply(header, INVALID_SESSION, "invalid session", out);
                String code = text(body, "authcode");
                Store.SetTopBox box = null;
                for (Store.SetTopBox b : store.setTopBoxes.values()) {
                    if (b.authCode != null && b.authCode.equals(code)) box = b;
                }
                if (box == null || guest.isEmpty()) return reply(header, INVALID_AUTHCODE, "invalid authcode", out);
                pair(store, box, guest);
                return reply(header, OK, "OK", out.with("host_deviceid", box.hostDeviceId).with("pairingid", box.pairingId));
            }
            case "/reqPairingInfoRegist": {
                String hostDeviceId = text(body, "host_deviceid");
                if (hostDeviceId.isEmpty() || guest.isEmpty()) return reply(header, BAD_REQUEST, "host_deviceid and guest_deviceid are required", out);
                Store.SetTopBox box = store.setTopBoxes.computeIfAbsent(hostDeviceId, Store.SetTopBox::new);
                try {
                    JsonElement info = new JsonParser().parse(text(body, "host_deviceinfo"));
                    if (info.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : info.getAsJsonObject().entrySet()) {
                            if (!"host_deviceid".equals(e.getKey()) && e.getValue().isJsonPrimitive()) box.info.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                } catch (RuntimeException e) {
                    return reply(header, BAD_REQUEST, "host_deviceinfo is not JSON", out);
                }
                pair(store, box, guest);
                return reply(header, OK, "OK", out.with("host_deviceid", box.hostDeviceId).with("pairingid", box.pairingId));
            }
            case "/reqHostDeviceInfo": {
                if (!store.npsSessions.containsKey(text(header, "sessionid"))) return reply(header, INVALID_SESSION, "invalid session", out);
                Store.SetTopBox box = boxOfPairing(store, text(body, "pairingid"));
                if (box == null || !box.guests.contains(guest)) return reply(header, NOT_PAIRED, "not paired", out);
                Map<String, String> info = new LinkedHashMap<>(box.info);
                info.put("host_deviceid", box.hostDeviceId);
                return reply(header, OK, "OK", out.with("pairingid", box.pairingId).with("host_deviceid", box.hostDeviceId)
                        .with("host_deviceinfo", StandInServer.json(info)));
            }
            case "/reqUnPairing": {
                String pairingId = text(body, "pairingid"), deviceId = text(body, "pairing_deviceid"), type = text(body, "pairing_devicetype");
                Store.SetTopBox box = boxOfPairing(store, pairingId);
                if ("G".equals(type) && box != null && box.guests.remove(deviceId)) {
                    if (box.guests.isEmpty()) box.pairingId = null;
                } else if ("H".equals(type) && box != null && box.hostDeviceId.equals(deviceId)) {
                    box.guests.clear();
                    box.pairingId = null;
                } else {
                    return reply(header, NOT_PAIRED, "not paired", out);
                }
                return reply(header, OK, "OK", out.with("pairingid", pairingId).with("pairing_deviceid", deviceId).with("pairing_devicetype", type));
            }
            default:
                return reply(header, BAD_REQUEST, "unknown command " + command, out);
        }
    }

    /** Registers (or re-registers) a set-top box showing the pairing code; info holds the host_deviceinfo fields. */
    static void registerBox(Store store, String hostDeviceId, String authCode, Map<String, String> info) {
        Store.SetTopBox box = store.setTopBoxes.computeIfAbsent(hostDeviceId, Store.SetTopBox::new);
        box.authCode = authCode;
        if (info != null) box.info.putAll(info);
        box.info.remove("host_deviceid");
    }

    /** Joins the guest to the box's pairing, leaving any pairing it had with another box. */
    private static void pair(Store store, Store.SetTopBox box, String guest) {
        Store.SetTopBox old = boxOfGuest(store, guest);
        if (old != null && old != box) {
            old.guests.remove(guest);
            if (old.guests.isEmpty()) old.pairingId = null;
        }
        if (box.pairingId == null) box.pairingId = store.next("PAIR");
        box.guests.add(guest);
    }

    private static Store.SetTopBox boxOfGuest(Store store, String guest) {
        for (Store.SetTopBox b : store.setTopBoxes.values()) if (b.guests.contains(guest)) return b;
        return null;
    }

    private static Store.SetTopBox boxOfPairing(Store store, String pairingId) {
        if (pairingId.isEmpty()) return null;
        for (Store.SetTopBox b : store.setTopBoxes.values()) if (pairingId.equals(b.pairingId)) return b;
        return null;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Obj reply(JsonObject requestHeader, int result, String reason, Obj body) {
        Obj header = new Obj().with("ver", "5.0").with("if_no", text(requestHeader, "if_no")).with("sender", "NPS")
                .with("receiver", text(requestHeader, "sender")).with("result", result).with("reason", reason);
        return new Obj().with("header", header).with("body", body);
    }

    private NpsApi() {
    }
}
