// Stand-in for the app's REST servers: not the real service. The home: the village main (space
// cards for the rooms that hold devices, the device list, the smart modes, the entry to register a
// village), its partial refresh, the older main and panel lists, room control with polling, and
// family invitations (a host invites, the member accepts, the host approves; either may cancel).
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class HomeApi {

    static void register(StandInServer s) {
        s.on("GET", "/api/v6/common/villageMain", c -> {
            Store.Member m = c.member();
            Store.Home h = c.home();
            Obj home = new Obj().with("cardList", spaceCards(h)).with("itemList", items(s, c, h, null));
            Obj etc = new Obj().with("payHistYn", hasPayment(c.store, m) ? "Y" : "N").with("advtYn", "N")
                    .with("memberType", m.authCd).with("modeRelDvcYn", h.devices.isEmpty() ? "N" : "Y")
                    .with("detailModeRelDvcYn", "N").with("aptiItemList", aptiItems(m));
            Obj body = new Obj().with("home", home).with("etcInfo", etc);
            if (m.villageNm != null) body.with("village", new Obj().with("cardList", List.of(memberCard(m))));
            else if (m.expVillId != null) body.with("village", new Obj().with("cardList", List.of(expCard(s, m))));
            return Obj.ok().with("body", body);
        });
        s.on("GET", "/api/v1/common/villageMainRefresh", c -> {
            c.member();
            return Obj.ok().with("body", items(s, c, c.home(), c.s("type")));
        });
        s.on("GET", "/v1/common/newMain", c -> {
            Store.Home h = c.home();
            List<Obj> modes = new ArrayList<>();
            for (Store.Mode md : h.modes) {
                modes.add(new Obj().with("modeNo", md.modeNo).with("modeSer", md.modeSer).with("modeNm", md.modeNm)
                        .with("modeDesc", md.content).with("dvcCnt", String.valueOf(ModeApi.related(md).size())));
            }
            Map<Boolean, List<Obj>> tiles = tiles(s, c.store, h);
            return Obj.ok().with("userDeviceList", tiles.get(false)).with("trackerDeviceList", tiles.get(true))
                    .with("modeList", modes)
                    .with("b2bUseYn", "N").with("sosRegYn", "N").with("btvBoxYn", BoxApi.boxYn(h)).with("advtYn", "N")
                    .with("payHistYn", hasPayment(c.store, c.member()) ? "Y" : "N")
                    .with("modeRelDvcYn", h.devices.isEmpty() ? "N" : "Y").with("detailModeRelDvcYn", "N");
        });
        s.on("GET", "/v1/common/pannel", c -> {
            Store.Home h = c.home();
            List<Obj> list = new ArrayList<>();
            for (Obj t : DeviceApi.tiles(s, c.store, h, null)) {
                if ((c.s("dvcKindCd") == null || c.s("dvcKindCd").equals(t.get("dvcKindCd")))
                        && (c.s("rtnDvcId") == null || c.s("rtnDvcId").equals(t.get("rtnDvcId")))) list.add(t);
            }
            return Obj.ok().with("userDeviceList", list);
        });
        s.on("POST", "/v1/common/updateSort", HomeApi::updateSort);
        s.on("GET", "/v1/common/ligth/room", c -> {
            Store.Home h = c.home();
            Store.Device d = c.s("rtnDvcId") == null ? null : c.store.device(h, c.s("rtnDvcId"));
            List<Obj> rooms = new ArrayList<>();
            for (String[] r : Catalogue.ROOMS) {
                rooms.add(new Obj().with("commCd", r[0]).with("commCdNm", r[1])
                        .with("registedCnt", String.valueOf(inRoom(h, r[0]).size()))
                        .with("selectedYn", d != null && r[0].equals(d.roomNo) ? "Y" : "N"));
            }
            return Obj.ok().with("lightRoomInfoList", rooms);
        });
        s.on("POST", "/v1/device/updateRoomInfo", c -> {
            Store.Device d = c.store.device(c.home(), c.need("dvcId"));
            String room = c.s("roomNo");
            if (!c.s("sectionNo", "").isEmpty()) { // a kimchi refrigerator's storage section: its food and since when
                d.state.put("room" + room + c.s("sectionNo"), c.s("contTxt", ""));
                d.state.put("roomDtm" + room + c.s("sectionNo"), c.s("regDtm", ""));
                return Obj.ok();
            }
            if (room != null && !room.isEmpty() && Catalogue.roomName(room) == null) throw new Fail(Fail.NOT_FOUND, "없는 방입니다.");
            d.roomNo = room == null || room.isEmpty() ? null : room;
            return Obj.ok();
        });
        s.on("POST", "/v1/device/space/control", HomeApi::spaceControl);
        s.on("POST", "/v1/device/space/polling", HomeApi::spacePolling);
        s.on("DELETE", "/api/v1/expVill/exitExpVill", c -> {
            Store.Member m = c.member();
            if (m.expVillId == null || (c.s("segment") != null && !c.s("segment").equals(m.expVillId))) {
                throw new Fail(Fail.NOT_FOUND, "체험 마을에 참여하고 있지 않습니다.");
            }
            m.expVillId = null;
            return Obj.ok();
        });
        s.on("GET", "/v1/group/mbrConfirm/list", HomeApi::inviteList);
        s.on("POST", "/v1/group/mbrConfirm", HomeApi::inviteAnswer);
        s.on("POST", "/api/v1/group/mbrAppr", HomeApi::inviteApprove);
        s.on("POST", "/api/v1/group/mbrCancel", HomeApi::inviteCancel);
    }

    /** The card of a member trying a village out, with the link to register as a resident. */
    private static Obj expCard(StandInServer s, Store.Member m) {
        Obj info = new Obj().with("isExpVillYn", true).with("villageName", m.expVillId)
                .with("linkUrl", s.url() + StandInServer.VILLAGE_WEB + "/member/register");
        return new Obj().with("type", "EXP_VILL_MEMBER_CARD").with("expVillMebemerInfo", info);
    }

    /** The resident's card: the approved household, its village (a number computed from the name) and unit. */
    private static Obj memberCard(Store.Member m) {
        Obj info = new Obj().with("isApprovedMember", true).with("villageName", m.villageNm)
                .with("villageId", String.valueOf(1000 + Math.floorMod(m.villageNm.hashCode(), 9000)))
                .with("dongNo", m.dongNo == null ? null : m.dongNo.split("-")[0]).with("hosuNo", m.hosuNo);
        // A building given as "101-2" has its sub-building (dong2) on the card too.
        if (m.dongNo != null && m.dongNo.contains("-")) info.with("dong2No", m.dongNo.substring(m.dongNo.indexOf('-') + 1));
        return new Obj().with("type", "MEMBER_CARD").with("memberInfo", info);
    }

    /** The maintenance-fee account of a resident who signed up with the partner. */
    private static List<Obj> aptiItems(Store.Member m) {
        if (m.villageNm == null || !"Y".equals(m.aptiRegYn)) return List.of();
        return List.of(new Obj().with("svcItemCd", "APTI").with("dvcNickNm", m.villageNm + " 관리비"));
    }

    private static boolean hasPayment(Store store, Store.Member m) {
        for (Store.Payment p : store.payments) if (p.userId.equals(m.userId)) return true;
        return false;
    }

    static List<Store.Device> inRoom(Store.Home h, String roomNo) {
        List<Store.Device> list = new ArrayList<>();
        for (Store.Device d : h.devices) if (roomNo.equals(d.roomNo)) list.add(d);
        return list;
    }

    private static List<Obj> spaceCards(Store.Home h) {
        List<Obj> cards = new ArrayList<>();
        for (String[] r : Catalogue.ROOMS) {
            List<Store.Device> devices = inRoom(h, r[0]);
            if (devices.isEmpty()) continue;
            int on = 0;
            for (Store.Device d : devices) if ("on".equals(d.state.get("power"))) on++;
            Obj space = new Obj().with("spaceNo", Integer.parseInt(r[0])).with("name", r[1])
                    .with("deviceDesc", "기기 " + devices.size() + "대").with("isOn", on > 0).with("hasDevice", true)
                    .with("statusMsg", on > 0 ? on + "대 켜짐" : "모두 꺼짐");
            cards.add(new Obj().with("type", "SPACE_CARD").with("spaceInfo", space));
        }
        return cards;
    }

    /** The home's tiles, its trackers' (true) apart from its other devices' (false): the home looks for trackers apart
     *  (trackerDeviceList). */
    private static Map<Boolean, List<Obj>> tiles(StandInServer s, Store store, Store.Home h) {
        return DeviceApi.tiles(s, store, h, null).stream().collect(Collectors.partitioningBy(t -> "035".equals(t.get("dvcKindCd"))));
    }

    /** The home's main items; only those of one type when type is given. */
    private static List<Obj> items(StandInServer s, Call c, Store.Home h, String type) {
        List<Obj> items = new ArrayList<>();
        Map<Boolean, List<Obj>> tiles = tiles(s, c.store, h);
        Obj devices = new Obj().with("b2bUseYn", "N").with("sosRegYn", "N").with("btvBoxYn", BoxApi.boxYn(h))
                .with("userDeviceList", tiles.get(false)).with("trackerDeviceList", tiles.get(true));
        items.add(new Obj().with("type", "SMART_DEVICE").with("body", devices));
        List<Obj> modes = new ArrayList<>();
        for (Store.Mode md : h.modes) {
            modes.add(new Obj().with("id", md.modeSer).with("title", md.modeNm).with("type", "SIMPLE")
                    .with("desc", md.content).with("daysOfWeek", md.reptDowCd).with("timeRange", md.schdStartTime));
        }
        items.add(new Obj().with("type", "SMART_MODE").with("body", new Obj().with("modeList", modes)));
        items.add(new Obj().with("type", "VILLAGE_ADD").with("body",
                new Obj().with("linkUrl", s.url() + StandInServer.VILLAGE_WEB + "/member/register")));
        if (c.member().villageNm != null) {
            // A resident gets the village's services; the maintenance fee is read through the partner (apti).
            Obj fee = new Obj().with("type", "MAINTENANCE_FEE").with("label", "관리비").with("available", true);
            List<Obj> services = new ArrayList<>(List.of(fee));
            String reader = c.store.doorReaders.get(c.member().villageNm);
            if (reader != null) {
                services.add(new Obj().with("type", "COMMON_DOOR").with("label", "공동현관").with("available", true)
                        .with("svcSrcCd", reader).with("pageUrl", s.url() + StandInServer.VILLAGE_WEB + "/commondoor/main"));
            }
            if (c.store.parkingCctvs.contains(c.member().villageNm)) {
                services.add(new Obj().with("type", "PARKING_LOC").with("label", "주차위치").with("available", true)
                        .with("pageUrl", s.url() + StandInServer.VILLAGE_WEB + "/parking/main"));
            }
            items.add(new Obj().with("type", "VILLAGE_SERVICE").with("body", new Obj().with("serviceList", services)));
        }
        if (type != null && !type.isEmpty()) items.removeIf(i -> !type.equals(i.get("type")));
        return items;
    }

    private static Object updateSort(Call c) {
        Store.Home h = c.home();
        for (com.google.gson.JsonObject o : c.list("sortList")) {
            String id = o.has("rtnDvcId") && !o.get("rtnDvcId").isJsonNull() ? o.get("rtnDvcId").getAsString() : null;
            int index = o.has("sortIndex") && !o.get("sortIndex").isJsonNull() ? Integer.parseInt(o.get("sortIndex").getAsString()) : 0;
            for (Store.Device d : h.devices) if (d.dvcId.equals(id)) d.sortIndex = index;
        }
        h.devices.sort((a, b) -> Integer.compare(a.sortIndex, b.sortIndex));
        return Obj.ok();
    }

    // ---- rooms ----

    private static Object spaceControl(Call c) {
        Store.Home h = c.home();
        String room = String.format("%02d", Integer.parseInt(c.s("spaceNo", "0")));
        String value = "on".equalsIgnoreCase(c.s("powerAll")) || "Y".equalsIgnoreCase(c.s("powerAll")) ? "on" : "off";
        List<Obj> ids = new ArrayList<>();
        for (Store.Device d : inRoom(h, room)) {
            if (!d.state.containsKey("power") || !"Y".equals(d.controlYn())) continue;
            ids.add(new Obj().with("commandId", c.store.control(d, "D03", value).commandId));
        }
        if (ids.isEmpty()) throw new Fail(Fail.NOT_FOUND, "제어할 수 있는 기기가 없습니다.");
        return Obj.ok().with("commandIdList", ids);
    }

    private static Object spacePolling(Call c) {
        c.member();
        int req = 0, ok = 0;
        for (com.google.gson.JsonObject o : c.list("commandIdList")) {
            Store.Command cmd = o.has("commandId") ? c.store.commands.get(o.get("commandId").getAsString()) : null;
            req++;
            if (cmd != null && "1".equals(cmd.result)) ok++;
        }
        Obj result = new Obj().with("spaceNo", Integer.parseInt(c.s("spaceNo", "0"))).with("fncCd", "D03")
                .with("reqCnt", req).with("successCnt", ok).with("code", "200");
        return Obj.ok().with("pollingList", List.of(result));
    }

    // ---- family ----

    static void invite(Store store, Store.Member host, Store.Member member) {
        if (!"HST".equals(host.authCd)) throw new Fail(Fail.NOT_ALLOWED, "집 주인만 초대할 수 있습니다.");
        if (host == member) throw new Fail(Fail.NOT_ALLOWED, "자기 자신은 초대할 수 없습니다.");
        store.invites.removeIf(i -> i.memberUserId.equals(member.userId));
        Store.Invite i = new Store.Invite();
        i.hostUserId = host.userId;
        i.memberUserId = member.userId;
        i.statCd = "001";
        store.invites.add(i);
    }

    private static Object inviteList(Call c) {
        Store.Member m = c.member();
        List<Obj> list = new ArrayList<>();
        for (Store.Invite i : c.store.invites) {
            // An invited member sees the invitation (001); the host sees acceptances to approve (002).
            Store.Member other = null;
            if (i.memberUserId.equals(m.userId) && "001".equals(i.statCd)) other = c.store.members.get(i.hostUserId);
            if (i.hostUserId.equals(m.userId) && "002".equals(i.statCd)) other = c.store.members.get(i.memberUserId);
            if (other != null) {
                list.add(new Obj().with("invtStatCd", i.statCd).with("invtStatNm", "001".equals(i.statCd) ? "초대" : "승인 대기")
                        .with("srchUserId", other.userId).with("userNickNm", other.nickNm != null ? other.nickNm : other.loginId));
            }
        }
        return Obj.ok().with("resultList", list);
    }

    private static Store.Invite inviteOf(Call c, String hostUserId, String memberUserId) {
        for (Store.Invite i : c.store.invites) {
            if (i.hostUserId.equals(hostUserId) && i.memberUserId.equals(memberUserId)) return i;
        }
        throw new Fail(Fail.NOT_FOUND, "초대 정보가 없습니다.");
    }

    private static Object inviteAnswer(Call c) {
        Store.Member m = c.member();
        Store.Invite i = inviteOf(c, c.need("srchUserId"), m.userId);
        if ("002".equals(c.s("invtStatCd"))) i.statCd = "002";
        else c.store.invites.remove(i);
        return Obj.ok();
    }

    private static Object inviteApprove(Call c) {
        Store.Member host = c.member();
        Store.Invite i = inviteOf(c, host.userId, c.need("srchUserId"));
        if (!"002".equals(i.statCd)) throw new Fail(Fail.NOT_ALLOWED, "아직 초대를 수락하지 않았습니다.");
        Store.Member member = c.store.members.get(i.memberUserId);
        Store.Home own = c.store.homeOf(member);
        if (own.hostUserId.equals(member.userId) && own.devices.isEmpty()) c.store.homes.remove(own.homeId);
        member.homeId = host.homeId;
        member.authCd = "GEN";
        c.store.invites.remove(i);
        return Obj.ok();
    }

    private static Object inviteCancel(Call c) {
        Store.Member host = c.member();
        c.store.invites.remove(inviteOf(c, host.userId, c.need("srchUserId")));
        return Obj.ok();
    }

    private HomeApi() {
    }
}
