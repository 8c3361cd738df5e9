// Stand-in for the IR codeset server (uei.ReqCreateUser / ReqGetPicks, under the prefix /uei that
// the system property uei.server names): not the real service. A user is created once per user id
// and gets an rc; picks hands that user the codeset data (Base64) the operator published for a code
// (StandInServer.publishCodeset), whose first letter is the device type. Result 0 means success.
package stubs.server;

import java.util.Base64;

final class UeiApi {
    static final String PREFIX = "/uei";

    static void register(StandInServer s) {
        s.on("POST", PREFIX + "/CreateUser", c -> {
            String user = c.s("userId", "");
            if (user.isEmpty()) return Obj.ok().with("CreateUserResult", 1);
            String rc = c.store.ueiUsers.computeIfAbsent(user, u -> c.store.next("RC"));
            return Obj.ok().with("CreateUserResult", 0).with("ueiRc", rc);
        });
        s.on("POST", PREFIX + "/GetPicks", c -> {
            String code = c.s("code", "");
            if (!c.store.ueiUsers.containsValue(c.s("ueiRc", ""))) return Obj.ok().with("GetPicksResult", 2);
            byte[] data = c.store.codesets.get(code);
            if (data == null || !code.startsWith(c.s("deviceType", "-"))) return Obj.ok().with("GetPicksResult", 3);
            return Obj.ok().with("GetPicksResult", 0).with("picks", Base64.getEncoder().encodeToString(data));
        });
    }

    private UeiApi() {
    }
}
