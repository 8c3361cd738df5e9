// Stand-in for the app's REST servers: not the real service. Set-top boxes as home devices: one
// registers once the phone is paired with it on the pairing server (NpsApi); then its power status
// is read and it is controlled: PowerCtrl toggles power, bOnMute toggles mute, bVolume changes the
// volume by the value given (a signed step, 0 to 100), any other control type is kept as sent; deleted, it leaves the
// member's home.
package stubs.server;

final class BoxApi {
    static final String KIND = "050";

    static void register(StandInServer s) {
        s.on("POST", "/v1/btvbox/registVrDvc", c -> {
            Store.SetTopBox box = c.store.setTopBoxes.get(c.need("host_deviceid"));
            if (box == null || !box.guests.contains(c.need("guest_deviceid"))) {
                throw new Fail(Fail.NOT_ALLOWED, "셋톱박스와 연결되지 않았습니다. 다시 연결해 주세요.");
            }
            Store.Device d = DeviceApi.add(c, c.need("dvcCd"), box.hostDeviceId, c.s("sender_name"));
            d.state.putAll(box.info);
            return Obj.ok().with("resultDvcId", d.dvcId).with("dvcId", d.dvcId).with("connMthdCd", d.model.connMthdCd)
                    .with("freeYn", d.model.freeYn);
        });
        s.on("POST", "/v1/btvbox/deleteVrDvc", c -> DeviceApi.delete(c, box(c).dvcId));
        s.on("GET", "/v1/btvbox/power/status", c -> {
            Store.Device d = box(c);
            return Obj.ok().with("rtnDvcId", d.dvcId).with("controlFncStatus", d.state.get("power")).with("statusTemp", statusText(d));
        });
        s.on("POST", "/v1/btvbox/controlBox", c -> {
            Store.Device d = box(c);
            if (!d.connected) throw new Fail(Fail.NOT_FOUND, "셋톱박스가 꺼져 있거나 연결되어 있지 않습니다.");
            String type = c.need("ctrlType"), value = c.s("ctrlValue", "");
            if ("PowerCtrl".equals(type)) {
                c.store.control(d, "D03", "on".equals(d.state.get("power")) ? "off" : "on");
            } else if ("bOnMute".equals(type)) {
                d.state.put("mute", "on".equals(d.state.get("mute")) ? "off" : "on");
            } else if ("bVolume".equals(type)) {
                int step = value.matches("[+-]?\\d+") ? Integer.parseInt(value.replace("+", "")) : 0;
                d.state.put("volume", String.valueOf(Math.max(0, Math.min(100, Integer.parseInt(d.state.getOrDefault("volume", "0")) + step))));
            } else {
                d.state.put(type, value);
            }
            return Obj.ok().with("ctrlType", type).with("ctrlValue", value).with("svcType", "BTV").with("playCtrl", d.state.get("power"))
                    .with("curVolume", d.state.get("volume")).with("curCID", d.state.get("channel"));
        });
    }

    private static Store.Device box(Call c) {
        Store.Device d = c.store.device(c.home(), c.need("rtnDvcId"));
        if (!KIND.equals(d.model.kindCd)) throw new Fail(Fail.NOT_FOUND, "셋톱박스가 아닙니다.");
        return d;
    }

    private static String statusText(Store.Device d) {
        return !d.connected ? "연결 끊김" : "on".equals(d.state.get("power")) ? "채널 " + d.state.get("channel") : "꺼짐";
    }

    /** Y when the home holds a set-top box. */
    static String boxYn(Store.Home h) {
        for (Store.Device d : h.devices) if (KIND.equals(d.model.kindCd)) return "Y";
        return "N";
    }

    private BoxApi() {
    }
}
