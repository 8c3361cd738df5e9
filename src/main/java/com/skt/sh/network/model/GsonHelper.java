/*
 * Builds a new Gson on each call, all sharing one exclusion rule: any field marked with the nested
 * Exclude annotation is skipped when writing and reading JSON. Both getGson variants also write
 * null fields as JSON null, and the second registers one caller-given adapter. getGsonNotNull
 * leaves null fields out of the output instead.
 */
package com.skt.sh.network.model;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class GsonHelper {

    public static Gson getGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setExclusionStrategies(new ReqExclusionStrategy());
        // Without this, Gson leaves null-valued fields out of the JSON it writes.
        gsonBuilder.serializeNulls();
        return gsonBuilder.create();
    }

    /**
     * The adapter must be a kind that registerTypeAdapter accepts, such as a TypeAdapter,
     * JsonSerializer or JsonDeserializer; otherwise Gson throws IllegalArgumentException.
     */
    public static Gson getGson(Class<?> tClass, Object adapter) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setExclusionStrategies(new ReqExclusionStrategy());
        gsonBuilder.serializeNulls();
        gsonBuilder.registerTypeAdapter(tClass, adapter);
        return gsonBuilder.create();
    }

    public static Gson getGsonNotNull() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setExclusionStrategies(new ReqExclusionStrategy());
        return gsonBuilder.create();
    }

    public static class ReqExclusionStrategy implements ExclusionStrategy {
        @Override
        public boolean shouldSkipClass(Class<?> SkipCondition) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Runtime retention on Exclude is what lets this lookup find the annotation.
            return f.getAnnotation(Exclude.class) != null;
        }
    }

    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Exclude {}
}
