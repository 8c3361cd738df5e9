/*
 * Request with code CODE_WIFI that carries a network SSID and password. Its serializer extends the
 * base JSON object with "ssid" and "pwd".
 */
package com.skt.sh.register.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public class TCPRequestWifiInfoData extends TCPRequestBaseData {
    public String ssid;
    public String pwd;

    public TCPRequestWifiInfoData(String ssid, String pwd) {
        super(CODE_WIFI);
        this.ssid = ssid;
        this.pwd = pwd;
    }

    public static class RequestSerialier extends TCPRequestBaseData.RequestSerialier<TCPRequestWifiInfoData> {
        public RequestSerialier() {
        }

        @Override
        public JsonElement serialize(TCPRequestWifiInfoData data, Type typeOfSrc, JsonSerializationContext context) {
            // Reusing the base object puts type, code and key first, followed by ssid and then
            // pwd.
            JsonObject jsonObject = (JsonObject) super.serialize(data, typeOfSrc, context);
            jsonObject.addProperty("ssid", data.ssid);
            jsonObject.addProperty("pwd", data.pwd);

            return jsonObject;
        }
    }
}
