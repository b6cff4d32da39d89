package com.cyvonor.pelmenex.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

/**
 * JSON to and from Java objects, through Gson. A whole number read into an Object stays whole (Long).
 */
public class JsonUtil {
    private static final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public static String objetcToJson(Object object) {
        return gson.toJson(object);
    }

    public static Object jsonToObject(String json, Class<?> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * Reads a JSON array into the list type the token names, e.g.
     * {@code new TypeToken<ArrayList<Map<String, Object>>>(){}}.
     */
    public static Object jsonToList(String json, TypeToken<?> typeToken) {
        return gson.fromJson(json, typeToken.getType());
    }
}
