// Stand-in for the app's REST servers: not the real service. Trackers (BLE SOS tags): the phone
// reports the tracker's settings (svcType → status field in lower case: POWER → power, FIRMWAREVER →
// firmwarever, ...) and its location; an SOS sends the location to the home's other members by SMS
// and tells whether the police will be notified (the tracker's "police" status, on unless set off);
// the police report itself goes to the outbox address 112.
package stubs.server;

final class TrackerApi {

    static void register(StandInServer s) {
        s.on("POST", "/v1/device/tracker/update", c -> {
            Store.Device d = tracker(c);
            String type = c.need("svcType");
            if ("LOCATION".equals(type)) {
                d.state.put("latLoc", c.need("latLoc"));
                d.state.put("longLoc", c.need("longLoc"));
                d.state.put("locationDtm", c.s("locationDtm", Store.now()));
            } else if ("POWER".equals(type)) {
                c.store.control(d, "D03", "on".equals(c.s("setVal")) ? "on" : "off");
            } else {
                d.state.put(type.toLowerCase(), c.s("setVal", ""));
            }
            return Obj.ok();
        });
        s.on("POST", "/v1/customer/emg/portable", c -> {
            Store.Device d = tracker(c);
            Store.Member me = c.member();
            String text = "[SOS] " + d.nickNm + " 긴급 호출 위치 " + c.s("rsdcLatLoca", "0") + "," + c.s("rsdcLongLoca", "0");
            for (Store.Member m : c.store.members.values()) {
                if (m != me && m.homeId.equals(me.homeId) && m.mobileNo != null) c.store.send(m.mobileNo, text);
            }
            return Obj.ok().with("policeNotiYn", "off".equals(d.state.get("police")) ? "N" : "Y");
        });
        s.on("POST", "/v1/customer/emg/portable112", c -> {
            Store.Device d = tracker(c);
            if ("off".equals(d.state.get("police"))) throw new Fail(Fail.NOT_ALLOWED, "경찰 신고가 설정되어 있지 않습니다.");
            Store.Member me = c.member();
            c.store.send("112", "[SOS] " + (me.nickNm != null ? me.nickNm : me.loginId) + " " + me.mobileNo + " 위치 "
                    + c.s("rsdcLatLoca", "0") + "," + c.s("rsdcLongLoca", "0"));
            return Obj.ok();
        });
    }

    private static Store.Device tracker(Call c) {
        Store.Device d = c.store.device(c.home(), c.need("rtnDvcId"));
        if (!"035".equals(d.model.kindCd)) throw new Fail(Fail.NOT_FOUND, "트래커가 아닙니다.");
        return d;
    }

    private TrackerApi() {
    }
}
