/*
 * Request with code CODE_TO_SERVER that carries an ip, a port and a serviceid. Its serializer
 * takes the base JSON object and appends these three fields as strings.
 */
package com.skt.sh.register.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public class TCPRequestConnectToServerData extends TCPRequestBaseData {
    public String ip;
    public String port;
    public String serviceid;

    public TCPRequestConnectToServerData(String ip, String port, String serviceId) {
        // The base constructor sets the request type and generates the key before the fields below
        // are assigned.
        super(CODE_TO_SERVER);
        this.ip = ip;
        this.port = port;
        this.serviceid = serviceId;
    }


    public static class RequestSerialier extends TCPRequestBaseData.RequestSerialier<TCPRequestConnectToServerData> {
        public RequestSerialier() {
        }

        @Override
        public JsonElement serialize(TCPRequestConnectToServerData data, Type typeOfSrc,
                                     JsonSerializationContext context) {
            // The cast holds because the base serializer builds a JsonObject. With port "46010",
            // the result is type, code, key, ip, then "port":"46010" as a string, then serviceid.
            JsonObject jsonObject = (JsonObject) super.serialize(data, typeOfSrc, context);
            jsonObject.addProperty("ip", data.ip);
            jsonObject.addProperty("port", data.port);
            jsonObject.addProperty("serviceid", data.serviceid);

            return jsonObject;
        }
    }
}
