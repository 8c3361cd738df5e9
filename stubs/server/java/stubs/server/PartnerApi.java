// Stand-in for the app's REST servers: not the real service. Registration through partner clouds
// (server to server): the member signs in with a partner account (StandInServer.addPartnerDevice
// makes accounts and their devices, as the partner does outside the app); the sign-in is answered by
// a command whose polling tells success or "Fail"; the account's devices not yet in the home are then
// listed for registration. With a serial number (the appliance gateway's flow) the account's device
// joins the home at once. The LG 2.0 list pairs each home device with the account's devices of the same
// model that can replace it. Group registrations are polled by their group id; a partner password
// renewal signs in again for the account that holds the device.
package stubs.server;

import java.util.ArrayList;
import java.util.List;

final class PartnerApi {

    static void register(StandInServer s) {
        s.on("POST", "/v1/device/stsDeviceList", c -> {
            Store.Command cmd = signIn(c, c.s("reqDevId"), c.s("reqDevKey"));
            String sn = c.s("regSerialNo");
            // A device set up over Wi-Fi signs in at its maker's cloud as itself (its MAC) once it is online.
            if ((sn == null || sn.isEmpty()) && "1".equals(cmd.result) && held(c.store.partners.get(cmd.value), cmd.value) != null) sn = cmd.value;
            if (sn != null && !sn.isEmpty()) {
                if (!"1".equals(cmd.result)) throw new Fail(Fail.WRONG_LOGIN, cmd.message);
                String[] dev = held(c.store.partners.get(cmd.value), sn);
                if (dev == null) throw new Fail(Fail.NOT_FOUND, "계정에 등록된 기기가 아닙니다.");
                DeviceApi.add(c, c.need("dvcCd"), sn, dev[2]);
            }
            return Obj.ok().with("commandId", cmd.commandId);
        });
        s.on("POST", "/v1/device/pwd", c -> {
            Store.Device d = c.store.device(c.home(), c.need("dvcId"));
            for (java.util.Map.Entry<String, Store.Partner> e : c.store.partners.entrySet()) {
                if (held(e.getValue(), d.regSerialNo) != null) return Obj.ok().with("commandId", signIn(c, e.getKey(), c.s("pwd")).commandId);
            }
            throw new Fail(Fail.NOT_FOUND, "연동 계정을 찾을 수 없습니다.");
        });
        s.on("GET", "/v1/device/s2sPolling", c -> {
            Store.Command cmd = command(c, false);
            return Obj.ok().with("resultMsg", "1".equals(cmd.result) ? "success" : cmd.message).with("pollingList", List.of(new Obj().with("code", "200")
                    .with("commandId", "1".equals(cmd.result) ? cmd.commandId : "Fail").with("message", cmd.message)));
        });
        s.on("POST", "/v1/device/stsQueList", c -> {
            Store.Home h = c.home();
            List<Obj> list = new ArrayList<>();
            for (String[] dev : c.store.partners.get(command(c, true).value).devices) {
                if (!inHome(h, dev[1])) list.add(queData(dev));
            }
            return Obj.ok().with("resultList", list);
        });
        s.on("POST", "/v1/device/lg20/stsQueList", c -> {
            Store.Home h = c.home();
            Store.Partner p = c.store.partners.get(command(c, true).value);
            List<Obj> groups = new ArrayList<>();
            for (Store.Device old : h.devices) {
                if (held(p, old.regSerialNo) != null) continue;
                List<Obj> news = new ArrayList<>();
                for (String[] dev : p.devices) {
                    if (dev[0].equals(old.model.dvcCd) && !inHome(h, dev[1])) {
                        news.add(queData(dev).with("oldDvcCd", old.model.dvcCd).with("connMthdCd", "S2S").with("oauthYn", "Y").with("isChecked", 0));
                    }
                }
                if (news.isEmpty()) continue;
                groups.add(new Obj().with("lgOldDvcInfo", new Obj().with("rtnDvcId", old.dvcId).with("dvcNm", old.model.dvcNm)
                        .with("dvcCd", old.model.dvcCd).with("dvcNickNm", old.nickNm)).with("lgNewDvcList", news));
            }
            return Obj.ok().with("resultList", groups);
        });
        s.on("GET", "/v1/device/lg20/RegiPolling", PartnerApi::groupPolling);
        s.on("GET", "/v1/device/b2bRegiPolling", PartnerApi::groupPolling);
    }

    /** Records a sign-in at a partner as a command: value names the account, reason the member, result 1 or 0. */
    private static Store.Command signIn(Call c, String accountId, String key) {
        Store.Partner p = accountId == null ? null : c.store.partners.get(accountId);
        Store.Command cmd = new Store.Command();
        cmd.commandId = c.store.next("C");
        cmd.fncCd = "S2S";
        cmd.value = accountId;
        cmd.reason = c.member().userId;
        cmd.result = p != null && java.util.Objects.equals(p.key, key) ? "1" : "0";
        cmd.message = "1".equals(cmd.result) ? "" : "아이디 또는 비밀번호가 일치하지 않습니다.";
        c.store.commands.put(cmd.commandId, cmd);
        return cmd;
    }

    private static Store.Command command(Call c, boolean signedIn) {
        Store.Command cmd = c.store.commands.get(c.need("commandId"));
        if (cmd == null || !"S2S".equals(cmd.fncCd) || !c.member().userId.equals(cmd.reason)) {
            throw new Fail(Fail.NOT_FOUND, "연동 요청을 찾을 수 없습니다.");
        }
        if (signedIn && !"1".equals(cmd.result)) throw new Fail(Fail.WRONG_LOGIN, cmd.message);
        return cmd;
    }

    /** The account's device {dvcCd, serial, name} with this serial; null when it holds none. */
    static String[] held(Store.Partner p, String sn) {
        if (p != null && sn != null) for (String[] dev : p.devices) if (dev[1].equalsIgnoreCase(sn)) return dev;
        return null;
    }

    private static boolean inHome(Store.Home h, String sn) {
        for (Store.Device d : h.devices) if (sn.equalsIgnoreCase(d.regSerialNo)) return true;
        return false;
    }

    private static Obj queData(String[] dev) {
        Catalogue.Model m = Catalogue.model(dev[0]);
        return new Obj().with("dvcCd", dev[0]).with("device_mf_id", m != null ? m.makerCd : "").with("device_model_id", dev[0])
                .with("device_name", dev[2]).with("device_sn", dev[1]).with("content_cycle", "").with("soneRegDtm", "");
    }

    private static Object groupPolling(Call c) {
        String group = c.need("reqrGrpId");
        int req = 0, ok = 0;
        StringBuilder names = new StringBuilder();
        for (Store.Device d : c.home().devices) {
            if (!group.equals(d.reqrGrpId)) continue;
            req++;
            if (d.connected) ok++;
            names.append(names.length() > 0 ? "," : "").append(d.nickNm);
        }
        return Obj.ok().with("pollingList", List.of(new Obj().with("regiYn", ok > 0 ? "Y" : "N").with("reqCnt", String.valueOf(req))
                .with("successCnt", String.valueOf(ok)).with("dvcNickNm", names.toString())));
    }

    private PartnerApi() {
    }
}
