// Stand-in for the app's REST servers: not the real service. One request as the handlers see it:
// the method, the path below the server's prefix, the parameters (the JSON body of a POST/PUT, the
// query string of a GET, the last path segment of a DELETE as "segment") and the Authorization
// token, which names the member.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Call {
    final String method;
    final String path;
    final JsonObject params;
    final String token;
    final Store store;

    Call(String method, String path, JsonObject params, String token, Store store) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.token = token;
        this.store = store;
    }

    /** The parameter as text; null when absent, JSON null or the text "null" (a GET sends unset fields so). */
    String s(String name) {
        JsonElement e = params.get(name);
        if (e == null || e.isJsonNull()) return null;
        String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return "null".equals(v) ? null : v;
    }

    String s(String name, String fallback) {
        String v = s(name);
        return v == null ? fallback : v;
    }

    /** A parameter that must be there and not empty. */
    String need(String name) {
        String v = s(name);
        if (v == null || v.isEmpty()) throw new Fail(Fail.MISSING_PARAM, name + " is required");
        return v;
    }

    /** A list parameter of objects (a POST body field); empty when absent. */
    List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = params.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : (JsonArray) e) {
                if (item.isJsonObject()) out.add(item.getAsJsonObject());
            }
        }
        return out;
    }

    /** The member the token names; an unknown or ended token answers EXPIRED_TOKEN. */
    Store.Member member() {
        Store.Member m = store.memberByToken(token);
        if (m == null) throw new Fail(Fail.EXPIRED_TOKEN, "로그인 정보가 만료되었습니다. 다시 로그인해 주세요.");
        return m;
    }

    /** The home of the member the token names. */
    Store.Home home() {
        return store.homeOf(member());
    }
}
