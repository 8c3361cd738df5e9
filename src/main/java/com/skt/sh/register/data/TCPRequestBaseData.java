/*
 * Builds outgoing requests. Each one gets the request type, the code chosen by the subclass and a
 * fresh random key. A Gson serializer writes these three fields, and each subclass serializer adds
 * its own fields after them.
 */
package com.skt.sh.register.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.UUID;

public class TCPRequestBaseData extends TCPBaseData {
    public TCPRequestBaseData(final String code) {
        this.type = TYPE_REQUEST;
        this.code = code;
        // A new UUID is made for each instance, so each request built carries its own key.
        this.key = UUID.randomUUID().toString();
    }

    /**
     * Writes type, code and key in that order into a new JsonObject. It takes effect only where it
     * is registered as a Gson type adapter.
     */
    public static class RequestSerialier<T extends TCPRequestBaseData> implements JsonSerializer<T> {
        public RequestSerialier() {
        }

        @Override
        public JsonElement serialize(T data, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("type", data.type);
            jsonObject.addProperty("code", data.code);
            jsonObject.addProperty("key", data.key);

            return jsonObject;
        }
    }
}
