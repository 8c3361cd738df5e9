// Stand-in for the app's REST servers: not the real service. Devices: registration from the model
// catalogue (the device "joins" as soon as it is registered; a multi-device request is one group), the home tiles (dvcCnt: the
// devices of the tile's group), the group screen of a kind, the status screen
// (deviceDisplayInfo: the device's status fields), control commands that change the status and the
// polling that reports them, power-all by kind, rename, delete with its polling (a Z-Wave device's with its exclusion
// guide images), Z-Wave devices joining through the hub the app names, kinds, opinions, NUGU nicknames, settings and
// the operation history.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class DeviceApi {

    static void register(StandInServer s) {
        s.on("GET", "/v1/device/deviceDisplayInfo", c -> display(c, c.store.device(c.home(), c.need("dvcId"))));
        s.on("POST", "/v1/device/controlDevice", DeviceApi::control);
        for (String path : new String[]{"/v1/device/commandPolling", "/v2/device/commandPolling", "/v1/device/commandPolling2",
                "/v2/device/commandPolling2", "/v1/device/commandPolling4", "/v2/device/commandPolling4"}) {
            s.on("GET", path, DeviceApi::commandPolling);
        }
        s.on("POST", "/v1/device/dvcPwrAll", DeviceApi::powerAll);
        s.on("POST", "/v1/device/b2bControlPolling", DeviceApi::groupPolling);
        s.on("POST", "/v1/device/registDevice", DeviceApi::registDevice);
        s.on("POST", "/v1/personal/registPsnDvc", c -> {
            Store.Device d = add(c, c.need("dvcCd"), c.s("regSerialNo"), c.s("dvcNickNm"));
            return Obj.ok().with("dvcId", d.dvcId);
        });
        s.on("GET", "/v1/device/regiPolling", c -> regiPolling(c, c.store.device(c.home(), c.need("rtnDvcId"))));
        s.on("GET", "/v1/device/regiPollingBySn", c -> {
            String sn = c.need("regSerialNo");
            for (Store.Device d : c.home().devices) if (sn.equals(d.regSerialNo)) return regiPolling(c, d);
            return Obj.ok().with("pollingList", List.of(new Obj().with("code", "100").with("result", "0").with("message", "등록 대기 중")));
        });
        s.on("GET", "/v1/device/deviceList", c -> catalogue(c, s));
        s.on("GET", "/v1/device/hub/deviceList", c -> catalogue(c, s));
        s.on("GET", "/v1/device/deviceListForGroup", c -> listForGroup(c, s));
        s.on("GET", "/v1/device/groupDisplayInfo", DeviceApi::groupDisplay);
        s.on("POST", "/v1/device/deviceNm", c -> rename(c, c.need("dvcId"), c.need("dvcNickNm")));
        s.on("POST", "/v1/device/DeviceB2BNm", c -> rename(c, c.need("dvcId"), c.need("dvcNickNm")));
        s.on("POST", "/v1/personal/rename", c -> rename(c, c.need("rtnDvcId"), c.need("dvcNickNm")));
        s.on("POST", "/v1/device/deleteDevice", c -> delete(c, c.s("rtnDvcId") != null ? c.s("rtnDvcId") : c.need("dvcId")));
        s.on("POST", "/v1/personal/deletePsnDvc", c -> delete(c, c.need("rtnDvcId")));
        s.on("GET", "/v1/device/delPolling", DeviceApi::delPolling);
        s.on("GET", "/v1/device/delGuideImg", c -> deleteGuide(c, s));
        s.on("GET", "/v1/device/dvcKind", DeviceApi::kinds);
        s.on("GET", "/v1/device/getOpinion", DeviceApi::opinions);
        s.on("POST", "/v1/device/insertOpinion", c -> {
            Catalogue.Model m = Catalogue.model(c.need("dvcCd"));
            if (m == null) throw new Fail(Fail.NOT_FOUND, "없는 기기입니다.");
            Store.Opinion o = new Store.Opinion();
            o.userId = c.member().userId;
            o.dvcCd = m.dvcCd;
            o.contTxt = c.need("contTxt");
            o.regDtm = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()); // as the list shows it
            c.store.opinions.add(o);
            return Obj.ok();
        });
        s.on("GET", "/v1/device/deviceNuguNickNmList", DeviceApi::nuguNicknames);
        s.on("POST", "/v1/device/updateConfVal", c -> set(c, "confVal", c.s("confVal")));
        s.on("POST", "/v1/device/updateTargetElecAmt", c -> set(c, "targetElecAmt", c.s("targetElecAmt")));
        s.on("POST", "/v1/device/updateInstallDtm", c -> set(c, "installDtm", c.s("installDtm")));
        s.on("POST", "/v1/device/updateDvcEtcNotiSet", c -> {
            set(c, "etcSetYn", c.s("etcSetYn"));
            return set(c, "etcSetVal", c.s("etcSetVal"));
        });
        s.on("POST", "/v1/device/updateDvcNotiSet", c -> {
            String msgNo = c.need("msgNo");
            set(c, "dvcNotiYn" + msgNo, c.s("useYn", "N"));
            return Obj.ok().with("msgNo", msgNo);
        });
        s.on("GET", "/v1/device/deviceEtc", c -> {
            Store.Device d = c.store.device(c.home(), c.need("dvcId"));
            Catalogue.Model m = d.model;
            return Obj.ok().with("dvcKindCd", m.kindCd).with("dvcKindNm", m.kindNm).with("makerNm", m.makerNm)
                    .with("dvcMainNm", d.nickNm).with("dvcNm", m.dvcNm).with("dvcType", m.dvcType)
                    .with("appVer", d.state.getOrDefault("firmware_version", "1.0.0")).with("lastVerYn", "Y")
                    .with("regDtm", d.regDtm).with("dvcEtc1Info", d.regSerialNo).with("UpdateYn", "N");
        });
        s.on("POST", "/v1/device/refreshStatus", c -> {
            c.store.device(c.home(), c.need("dvcId"));
            return Obj.ok();
        });
        s.on("GET", "/api/v1/common/deviceOpr", DeviceApi::history);
        s.on("POST", "/v1/device/updateSoneUseYn", c -> { // the member agrees to the blackbox's terms for the home's blackboxes
            for (Store.Device d : c.home().devices) if ("016".equals(d.model.kindCd)) d.state.put("soneUseYn", "Y");
            return Obj.ok();
        });
    }

    // ---- tiles and status ----

    /** The home's devices as home tiles (ReqCommonNewMain.UserDeviceNewData); only one kind when kindCd is given. */
    static List<Obj> tiles(StandInServer s, Store store, Store.Home h, String kindCd) {
        List<Obj> list = new ArrayList<>();
        for (Store.Device d : h.devices) {
            Catalogue.Model m = d.model;
            if (kindCd != null && !kindCd.equals(m.kindCd)) continue;
            String status = d.state.get(m.statusField());
            Obj t = new Obj().with("dvcId", d.dvcId).with("rtnDvcId", d.dvcId).with("dvcKindCd", m.kindCd)
                    .with("dvcKindNm", m.kindNm).with("makerCd", m.makerCd).with("makerNm", m.makerNm).with("dvcCd", m.dvcCd)
                    .with("dvcNm", m.dvcNm).with("dvcNickNm", d.nickNm).with("dvcCnt", String.valueOf(h.devices.stream()
                            .filter(o -> d.reqrGrpId.equals(o.reqrGrpId)).count())).with("dvcType", m.dvcType)
                    .with("connStatYn", d.connected ? "Y" : "N").with("controlYn", d.controlYn())
                    .with("payUseCd", "Y".equals(d.controlYn()) ? "00" : "02")
                    .with("controlIcon1", m.icon).with("controlFncCd1", m.fncCd).with("controlFncVal1", "LOCK".equals(m.icon) ? lockValues(m) : m.val1)
                    .with("controlFncVal2", m.val2).with("controlTxt1", m.txt1).with("controlTxt2", m.txt2)
                    .with("controlStatus", status).with("controlFncStatus", "1").with("grpYn", "N")
                    .with("dvcMainNavi", m.mainNavi).with("packageUrl", m.packageUrl).with("dvcModeNavi", "Native")
                    .with("dvcRegiNavi", "Native").with("pollingType", "01").with("lg10Yn", lg10(store, d)).with("nuguSupportYn", "N").with("autoDvcYn", "N")
                    .with("regSerialNo", d.regSerialNo).with("regDtm", d.regDtm).with("sortIndex", String.valueOf(d.sortIndex))
                    .with("offDtm", ScheduleApi.nextOff(h, d)).with("dvcOsNm", "")
                    .with("oauthLoginUrl", m.oauthPage == null ? null : oauthUrl(s, m));
            // The reading the tile shows (HomeDeviceViewModel.getStatus) and its unit: humidity for dehumidifiers and
            // purifiers, else the room temperature.
            boolean humid = "004".equals(m.kindCd) || "005".equals(m.kindCd);
            String reading = d.state.get(humid ? "humidity" : "interior_temperature");
            if (reading != null) t.with("statusTemp", reading).with("statusSign1", humid ? "%" : "℃")
                    .with("controlTemp", d.state.get(humid ? "humidity_hope" : "interior_temperature_hope"));
            if ("035".equals(m.kindCd)) t.with("powerVal", d.state.get("power")); // a tracker in use (getTrackerInfo)
            list.add(t);
        }
        return list;
    }

    /** A lock-state tile's values and labels as the home reads them (getParseControlFncVal): "lock:잠금,open:열림". */
    private static String lockValues(Catalogue.Model m) {
        return m.val1 + ":" + m.txt1 + "," + m.val2 + ":" + m.txt2;
    }

    private static Obj display(Call c, Store.Device d) {
        Catalogue.Model m = d.model;
        Store.Home h = c.home();
        Obj o = Obj.ok().with("etcSetYn", "N"); // no away-time alert until the member sets one
        o.putAll(d.state);
        Store.Schedule off = ScheduleApi.offSchedule(h, d);
        Store.Schedule timed = off != null ? null : ScheduleApi.modeSchedule(h, d); // a robot cleaner's or washer's reservation
        List<Obj> schedules = new ArrayList<>();
        for (Store.Schedule s : h.schedules) {
            if (!d.dvcId.equals(s.dvcId)) continue;
            schedules.add(new Obj().with("modeSer", s.modeSer).with("schdSer", s.schdSer).with("schdKindCd", s.schdKindCd)
                    .with("schdStartTime", s.schdStartTime).with("reptDowCdStr", s.reptDowCdStr).with("setStatCd", s.setStatCd)
                    .with("regDtm", s.regDtm));
        }
        if ("011".equals(m.kindCd)) { // a kimchi refrigerator's recipe row: the month's recommended recipe
            o.with("rcmdMth", CareApi.month()).with("title", CareApi.recipeOfMonth()[3]);
        }
        return o.with("oprAuthYn", d.controlYn()).with("connStatYn", d.connected ? "Y" : "N").with("dvcId", d.dvcId)
                .with("rtnDvcId", d.dvcId).with("dvcKindCd", m.kindCd).with("dvcKindNm", m.kindNm).with("dvcNm", m.dvcNm)
                .with("dvcCd", m.dvcCd).with("makerNm", m.makerNm).with("dvcMainNm", d.nickNm).with("dvcType", m.dvcType)
                .with("conMthdCd", "wfi").with("dvcModelNo", m.dvcCd).with("regSerialNo", d.regSerialNo)
                .with("offDtm", timed != null ? ScheduleApi.next(timed) : ScheduleApi.nextOff(h, d)).with("schdList", schedules)
                .with("expiredTokenYn", "N").with("modeFuncCd", timed != null ? timed.fncCd : null)
                .with("modeSer", off != null ? off.modeSer : timed != null ? timed.modeSer : c.s("modeSer", "")).with("modeNo", c.s("modeNo", ""))
                .with("trgInfoList", AutoApi.trgInfoList(d))
                .with("sensorUseYn", c.member().msgArea.get("sensorUseYn")) // the member's sensor alert (updateMsgArea)
                .with("familyCnt", String.valueOf(c.store.members.values().stream().filter(x -> h.homeId.equals(x.homeId)).count() - 1)) // others of the home
                .with("roomInfoList", kimchiSections(d));
    }

    /** A kimchi refrigerator's storage sections (roomNo, sectionNo): the three-room model's top room 1 has six, rooms 3
     *  and 4 four each; the five-room models (types B and D) have four in room 1, two in room 2, four in rooms 4 and 5.
     *  contTxt is what the member stored there (updateRoomInfo), regDtm since when. Other kinds have none. */
    private static List<Obj> kimchiSections(Store.Device d) {
        List<Obj> list = new ArrayList<>();
        if (!"011".equals(d.model.kindCd)) return list;
        boolean five = "B".equals(d.model.dvcType) || "D".equals(d.model.dvcType);
        for (String[] room : five ? new String[][]{{"1", "4"}, {"2", "2"}, {"4", "4"}, {"5", "4"}}
                : new String[][]{{"1", "6"}, {"3", "4"}, {"4", "4"}}) {
            for (int s = 1; s <= Integer.parseInt(room[1]); s++) {
                list.add(new Obj().with("roomNo", room[0]).with("sectionNo", String.valueOf(s)).with("dvcCd", d.model.dvcCd)
                        .with("rtnDvcId", d.dvcId).with("regDtm", d.state.getOrDefault("roomDtm" + room[0] + s, d.regDtm))
                        .with("contTxt", d.state.getOrDefault("room" + room[0] + s, "")));
            }
        }
        return list;
    }

    private static Obj set(Call c, String field, String value) {
        Store.Device d = c.store.device(c.home(), c.need("dvcId"));
        if (value == null) d.state.remove(field);
        else d.state.put(field, value);
        return Obj.ok();
    }

    // ---- control ----

    private static Object control(Call c) {
        Store.Device d = c.store.device(c.home(), c.need("rtnDvcId"));
        if (!"Y".equals(d.controlYn())) throw new Fail(Fail.PAYMENT_REQUIRED, "이용권 결제 후 제어할 수 있습니다.");
        String value = c.s("requestValue", "");
        // The tile of an unlocked lock-state device sends its list: the device takes the state the tile's label named.
        if ("LOCK".equals(d.model.icon) && value.equals(lockValues(d.model))) {
            value = d.model.val1.equals(d.state.get(d.model.statusField())) ? d.model.val2 : d.model.val1;
        }
        Store.Command cmd = c.store.control(d, c.need("commandType"), value);
        return Obj.ok().with("commandId", cmd.commandId);
    }

    private static Object commandPolling(Call c) {
        c.member();
        Store.Command cmd = c.store.commands.get(c.need("commandId"));
        if (cmd == null) throw new Fail(Fail.NOT_FOUND, "명령을 찾을 수 없습니다.");
        return Obj.ok().with("pollingList", List.of(new Obj().with("commandId", cmd.commandId).with("code", "200")
                .with("fncCd", cmd.fncCd).with("result", cmd.result).with("reason", cmd.reason)
                .with("message", "1".equals(cmd.result) ? "" : cmd.message)));
    }

    private static Object powerAll(Call c) {
        Store.Home h = c.home();
        String all = c.s("powerAll", "");
        String value = "Y".equalsIgnoreCase(all) || "on".equalsIgnoreCase(all) ? "on" : "off";
        List<Obj> ids = new ArrayList<>();
        for (Store.Device d : h.devices) {
            if (c.s("dvcKindCd") != null && !c.s("dvcKindCd").equals(d.model.kindCd)) continue;
            if (!d.state.containsKey("power") || !"Y".equals(d.controlYn())) continue;
            ids.add(new Obj().with("commandId", c.store.control(d, "D03", value).commandId));
        }
        return Obj.ok().with("commandIdList", ids);
    }

    private static Object groupPolling(Call c) {
        c.member();
        int req = 0, ok = 0;
        String first = null;
        for (JsonObject o : c.list("commandIdList")) {
            String id = o.has("commandId") ? o.get("commandId").getAsString() : null;
            if (first == null) first = id;
            Store.Command cmd = id == null ? null : c.store.commands.get(id);
            req++;
            if (cmd != null && "1".equals(cmd.result)) ok++;
        }
        return Obj.ok().with("pollingList", List.of(new Obj().with("commandId", first).with("reqCnt", String.valueOf(req))
                .with("successCnt", String.valueOf(ok)).with("controlYn", "Y")));
    }

    // ---- registration ----

    /** Adds a device of a catalogue model to the member's home. */
    static Store.Device add(Call c, String dvcCd, String serial, String nick) {
        Store.Home h = c.home();
        Catalogue.Model m = Catalogue.model(dvcCd);
        if (m == null) throw new Fail(Fail.NOT_FOUND, "등록할 수 없는 기기입니다.");
        if (serial != null && !serial.isEmpty()) {
            for (Store.Home other : c.store.homes.values()) {
                for (Store.Device d : other.devices) {
                    if (serial.equals(d.regSerialNo)) {
                        if (other == h) return d;
                        throw new Fail(Fail.NOT_ALLOWED, "다른 회원이 등록한 기기입니다.");
                    }
                }
            }
        }
        Store.Device d = new Store.Device();
        d.dvcId = c.store.next("D");
        d.model = m;
        d.regSerialNo = serial == null || serial.isEmpty() ? c.store.next("SN") : serial;
        d.connected = !c.store.offlineSerials.contains(d.regSerialNo);
        d.regDtm = Store.now();
        d.reqrGrpId = c.store.next("G");
        int same = 0;
        for (Store.Device other : h.devices) if (other.model == m) same++;
        d.nickNm = nick != null && !nick.isEmpty() ? nick : (same == 0 ? m.kindNm : m.kindNm + " " + (same + 1));
        d.sortIndex = h.devices.size();
        d.state.putAll(m.initial);
        h.devices.add(d);
        return d;
    }

    private static Object registDevice(Call c) {
        List<JsonObject> many = c.list("stsRequestRegi");
        Store.Device d = null;
        if (many.isEmpty()) {
            Store.Device hub = c.s("brdgDvcId", "").isEmpty() ? null : c.store.device(c.home(), c.s("brdgDvcId"));
            if (hub != null && !"BRG".equals(hub.model.connMthdCd)) throw new Fail(Fail.NOT_FOUND, "Z-Wave 허브가 아닙니다.");
            d = add(c, c.need("dvcCd"), c.s("regSerialNo"), null);
            if (hub != null) d.masterId = hub.dvcId;
        } else {
            // One group for the whole request; a device that replaces an old one (oldRtnDvcId) removes it.
            String group = c.store.next("G");
            for (JsonObject o : many) {
                d = add(c, o.has("dvcCd") ? o.get("dvcCd").getAsString() : c.need("dvcCd"),
                        o.has("regSerialNo") && !o.get("regSerialNo").isJsonNull() ? o.get("regSerialNo").getAsString() : null,
                        o.has("dvcNickNm") && !o.get("dvcNickNm").isJsonNull() ? o.get("dvcNickNm").getAsString() : null);
                d.reqrGrpId = group;
                String old = o.has("oldRtnDvcId") && !o.get("oldRtnDvcId").isJsonNull() ? o.get("oldRtnDvcId").getAsString() : "";
                if (!old.isEmpty() && !old.equals(d.dvcId)) delete(c, old);
            }
        }
        return Obj.ok().with("resultDvcId", d.dvcId).with("dvcId", d.dvcId).with("connMthdCd", d.model.connMthdCd).with("reqrGrpId", d.reqrGrpId);
    }

    private static Obj regiPolling(Call c, Store.Device d) {
        if (!d.connected) return Obj.ok().with("pollingList", List.of(new Obj().with("code", "100").with("result", "0").with("message", "등록 대기 중")));
        boolean coupon = false;
        for (Store.Coupon cp : c.store.coupons.values()) {
            if (c.member().userId.equals(cp.userId) && d.model.kindCd.equals(cp.dvcKindCd)) coupon = true;
        }
        return Obj.ok().with("pollingList", List.of(new Obj().with("code", "200").with("dvcId", d.dvcId).with("result", "1")
                .with("cpnAutoYn", coupon ? "Y" : "N").with("regiPlusYn", "N").with("message", "")));
    }

    private static Object catalogue(Call c, StandInServer s) {
        Store.Home h = c.home();
        List<Obj> list = new ArrayList<>();
        List<Obj> kinds = new ArrayList<>();
        java.net.URI gateway = java.net.URI.create(s.url()); // where a Wi-Fi appliance reports once on the home network
        for (Catalogue.Model m : Catalogue.MODELS) {
            if (c.s("dvcKindCd") != null && !c.s("dvcKindCd").equals(m.kindCd)) continue;
            if (!c.s("dvcCd", "").isEmpty() && !c.s("dvcCd").equals(m.dvcCd)) continue;
            int mine = 0;
            for (Store.Device d : h.devices) if (d.model == m) mine++;
            list.add(new Obj().with("dvcCd", m.dvcCd).with("connMthdCd", m.connMthdCd).with("makerCd", m.makerCd).with("dvcKindCd", m.kindCd)
                    .with("dvcModelNo", m.dvcCd).with("dvcNm", m.dvcNm).with("makerNm", m.makerNm).with("regAbleCnt", "10")
                    .with("userDvcCnt", String.valueOf(mine)).with("modelPre", "SH-" + m.kindCd).with("freeYn", m.freeYn).with("hubYn", "N").with("nuguSupportYn", "N")
                    .with("dvcMainNavi", "Native").with("dvcModeNavi", "Native").with("dvcRegiNavi", "Native")
                    .with("svcId", m.svcId).with("appConnUrl", "WFI".equals(m.connMthdCd) ? gateway.getHost() : null)
                    .with("appConnPort", "WFI".equals(m.connMthdCd) ? String.valueOf(gateway.getPort()) : null)
                    .with("oauthLoginUrl", m.oauthPage == null ? null : oauthUrl(s, m)));
            list.get(list.size() - 1).putAll(m.reg);
            kinds.add(new Obj().with("commCd", m.kindCd).with("commCdNm", m.kindNm));
        }
        List<Obj> hubs = new ArrayList<>(); // the member's Z-Wave hubs, one of which a Z-Wave device joins through
        for (Store.Device d : h.devices) {
            if ("BRG".equals(d.model.connMthdCd)) hubs.add(new Obj().with("rtnDvcId", d.dvcId).with("brdgDvcId", d.dvcId).with("dvcNickNm", d.nickNm));
        }
        return Obj.ok().with("resultList", list).with("dvcKindList", kinds).with("bridgeList", hubs)
                .with("magicDvcKindList", List.of()).with("magicPkg", "");
    }

    /** The partner's log-in page; it sends the browser back to redirect_uri with the account's code. */
    static String oauthUrl(StandInServer s, Catalogue.Model m) {
        String page = s.url() + StandInServer.WEB + m.oauthPage;
        return page + "?redirect_uri=" + page + "/done";
    }

    /** Y for an LG device that no partner account holds: it joined without LG's 2.0 link (ThinQ 1.0). */
    static String lg10(Store store, Store.Device d) {
        if (!"031".equals(d.model.makerCd)) return "N";
        for (Store.Partner p : store.partners.values()) if (PartnerApi.held(p, d.regSerialNo) != null) return "N";
        return "Y";
    }

    /** The group screen of a kind (several plugs or switches): the home's devices of the kind with their power. */
    private static Object groupDisplay(Call c) {
        String kind = c.need("dvcKindCd");
        List<Obj> list = new ArrayList<>();
        Catalogue.Model first = null;
        boolean anyOn = false;
        for (Store.Device d : c.home().devices) {
            if (!kind.equals(d.model.kindCd)) continue;
            first = first == null ? d.model : first;
            anyOn |= "on".equals(d.state.get("power"));
            list.add(new Obj().with("dvcNickNm", d.nickNm).with("fncCd", "D03").with("dvcId", d.dvcId).with("rtnDvcId", d.dvcId)
                    .with("oprAuthYn", d.controlYn()).with("connStatYn", d.connected ? "Y" : "N")
                    .with("payUseCd", "Y".equals(d.controlYn()) ? "00" : "02").with("fncVal", d.state.getOrDefault("power", "off"))
                    .with("dvcType", d.model.dvcType).with("subDvcList", List.of()));
        }
        if (first == null) throw new Fail(Fail.NOT_FOUND, "등록된 기기가 없습니다.");
        return Obj.ok().with("resultList", new Obj().with("subject", first.kindNm).with("powerAll", anyOn ? "on" : "off")
                .with("dvcCd", first.dvcCd).with("dvcList", list));
    }

    private static Object listForGroup(Call c, StandInServer s) {
        Store.Home h = c.home();
        List<Obj> list = new ArrayList<>();
        for (Store.Device d : h.devices) {
            Catalogue.Model m = d.model;
            list.add(new Obj().with("dvcId", d.dvcId).with("rtnDvcId", d.dvcId).with("dvcCd", m.dvcCd).with("dvcNickNm", d.nickNm)
                    .with("dvcKindCd", m.kindCd).with("dvcKindNm", m.kindNm).with("connStatYn", d.connected ? "Y" : "N")
                    .with("connMthdCd", m.connMthdCd).with("makerCd", m.makerCd).with("makerNm", m.makerNm).with("dvcType", m.dvcType)
                    .with("controlYn", d.controlYn()).with("autoDvcYn", "N").with("regSerialNo", d.regSerialNo)
                    .with("curTemp", d.state.get("interior_temperature")).with("hopTemp", d.state.get("interior_temperature_hope"))
                    .with("lg10Yn", lg10(c.store, d)).with("freeYn", m.freeYn).with("dvcMainNavi", "Native").with("dvcModeNavi", "Native")
                    .with("dvcRegiNavi", "Native").with("b2bDvcYn", "N").with("oauthLoginUrl", m.oauthPage == null ? null : oauthUrl(s, m))
                    .with("masterId", d.masterId).with("brgType", "BRG".equals(m.connMthdCd) ? "master" : null)); // a hub heads its Z-Wave devices
        }
        boolean nugu = false;
        for (Store.Device d : h.devices) nugu |= d.nuguNickNm != null;
        return Obj.ok().with("resultList", list).with("aptiItemList", List.of()).with("nuguDvcYn", nugu ? "Y" : "N")
                .with("b2bTotalCnt", "0").with("b2bRegiCnt", "0").with("b2bOutYn", "N");
    }

    // ---- management ----

    private static Obj rename(Call c, String dvcId, String nick) {
        Store.Home h = c.home();
        Store.Device d = c.store.device(h, dvcId);
        String name = nick.trim();
        if (name.isEmpty()) throw new Fail(Fail.MISSING_PARAM, "기기 이름을 입력해 주세요.");
        for (Store.Device other : h.devices) {
            if (other != d && name.equals(other.nickNm)) throw new Fail(Fail.DUPLICATE_ID, "이미 사용 중인 기기 이름입니다.");
        }
        d.nickNm = name;
        return Obj.ok();
    }

    static Obj delete(Call c, String dvcId) {
        Store.Member m = c.member();
        Store.Home h = c.home();
        if (!h.hostUserId.equals(m.userId)) throw new Fail(Fail.NOT_ALLOWED, "집 주인만 기기를 삭제할 수 있습니다.");
        Store.Device d = c.store.device(h, dvcId);
        h.devices.remove(d);
        h.schedules.removeIf(s -> d.dvcId.equals(s.dvcId));
        for (Store.Mode mode : h.modes) {
            mode.dvcList.removeIf(o -> o.has("dvcId") && d.dvcId.equals(o.get("dvcId").getAsString()));
        }
        c.store.deleted.put(d.dvcId, h.homeId);
        c.store.deletedDevices.put(d.dvcId, d);
        return Obj.ok().with("resultDvcId", d.dvcId).with("reqrGrpId", d.reqrGrpId);
    }

    private static Object delPolling(Call c) {
        Store.Home h = c.home();
        String id = c.need("rtnDvcId");
        boolean gone = h.homeId.equals(c.store.deleted.get(id));
        return Obj.ok().with("pollingList", List.of(new Obj().with("dvcId", id).with("code", "200")
                .with("result", gone ? "1" : "0").with("message", gone ? "" : "삭제 대기 중")));
    }

    /** The pages that guide the member through a deleted Z-Wave device's exclusion from its hub (deleteImg11-15, or those
     *  the operator set for the device, each a placeholder image of the stand-in); none for other devices. The device is
     *  the member's, or one their home deleted. */
    private static Object deleteGuide(Call c, StandInServer s) {
        Store.Home h = c.home();
        String id = c.need("rtnDvcId");
        Store.Device d = h.homeId.equals(c.store.deleted.get(id)) ? c.store.deletedDevices.get(id) : c.store.device(h, id);
        Obj o = Obj.ok();
        if ("ZWV".equals(d.model.connMthdCd)) {
            for (int n : c.store.deleteGuides.getOrDefault(d.dvcId, new int[] {11, 12, 13, 14, 15}))
                o.with("deleteImg" + n, s.url() + StandInServer.IMG + "/zwave-exclusion-" + n + ".png");
        }
        return o;
    }

    private static Object kinds(Call c) {
        List<Obj> kinds = new ArrayList<>(), models = new ArrayList<>();
        for (Catalogue.Model m : Catalogue.MODELS) {
            kinds.add(new Obj().with("dvcKindCd", m.kindCd).with("dvcKindNm", m.kindNm));
            models.add(new Obj().with("dvcKindCd", m.kindCd).with("dvcKindNm", m.kindNm).with("dvcCd", m.dvcCd)
                    .with("dvcNm", m.dvcNm).with("makerCd", m.makerCd).with("makerNm", m.makerNm));
        }
        return Obj.ok().with("dvcKindList", kinds).with("dvcCdList", models);
    }

    private static Object opinions(Call c) {
        Store.Member me = c.member();
        List<Obj> list = new ArrayList<>();
        for (int i = c.store.opinions.size() - 1; i >= 0; i--) {
            Store.Opinion o = c.store.opinions.get(i);
            if (!o.userId.equals(me.userId)) continue;
            Catalogue.Model m = Catalogue.model(o.dvcCd);
            list.add(new Obj().with("dvcCd", o.dvcCd).with("regDtm", o.regDtm).with("contTxt", o.contTxt)
                    .with("dvcKindCd", m.kindCd).with("dvcKindNm", m.kindNm).with("dvcNm", m.dvcNm)
                    .with("makerCd", m.makerCd).with("makerNm", m.makerNm).with("userId", me.userId));
        }
        return Obj.ok().with("opinionList", list);
    }

    private static Object nuguNicknames(Call c) {
        Store.Home h = c.home();
        List<Obj> list = new ArrayList<>();
        for (Store.Device d : h.devices) {
            if (d.nuguNickNm == null) continue;
            boolean dup = false; // the NUGU name is already another device's name
            for (Store.Device other : h.devices) if (other != d && other.nickNm.equals(d.nuguNickNm)) dup = true;
            list.add(new Obj().with("dvcId", d.dvcId).with("dvcNickNm", d.nickNm).with("fnccd", d.model.fncCd)
                    .with("dvcNuguNickNm", d.nuguNickNm).with("nickNmdupYn", dup ? "Y" : "N"));
        }
        return Obj.ok().with("resultList", list);
    }

    private static Object history(Call c) {
        Store.Home h = c.home();
        String only = c.s("rtnDvcId");
        List<Obj> select = new ArrayList<>(), result = new ArrayList<>();
        for (Store.Device d : h.devices) select.add(new Obj().with("rtnDvcId", d.dvcId).with("dvcNickNm", d.nickNm));
        List<Store.Command> cmds = new ArrayList<>(c.store.commands.values());
        for (int i = cmds.size() - 1; i >= 0; i--) {
            Store.Command cmd = cmds.get(i);
            Store.Device d = null;
            for (Store.Device x : h.devices) if (x.dvcId.equals(cmd.dvcId)) d = x;
            if (d == null || (only != null && !only.isEmpty() && !only.equals(d.dvcId))) continue;
            String text = d.nickNm + " " + Catalogue.FIELDS.getOrDefault(cmd.fncCd, cmd.fncCd) + " " + cmd.value;
            result.add(new Obj().with("actMsg", text).with("msgSust", text).with("dvcKindCd", d.model.kindCd)
                    .with("dvcCd", d.model.dvcCd).with("dvcNm", d.model.dvcNm).with("sendSer", cmd.commandId)
                    .with("readYn", "Y").with("emgYn", "N").with("msgChCd", "PUSH")
                    .with("sendMd", cmd.time.substring(0, 8)).with("sendHm", cmd.time.substring(8, 12)));
        }
        int from = 0, count = result.size();
        String range = c.s("sendSer");
        if (range != null && range.matches("\\d+\\+\\d+")) {
            from = Integer.parseInt(range.split("\\+")[0]);
            count = Integer.parseInt(range.split("\\+")[1]);
        }
        List<Obj> page = result.subList(Math.min(from, result.size()), Math.min(from + count, result.size()));
        return Obj.ok().with("body", new Obj().with("selectList", select).with("resultList", new ArrayList<>(page)));
    }

    private DeviceApi() {
    }
}
