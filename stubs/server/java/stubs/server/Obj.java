// Stand-in for the app's REST servers (app API, village API, web servers, log collector): not the
// real service. A JSON object under construction; Gson writes it as the response body.
package stubs.server;

import java.util.LinkedHashMap;

final class Obj extends LinkedHashMap<String, Object> {

    /** A success answer: resultCd 1. */
    static Obj ok() {
        return new Obj().with("resultCd", 1).with("resultMsg", "success");
    }

    Obj with(String key, Object value) {
        put(key, value);
        return this;
    }
}
