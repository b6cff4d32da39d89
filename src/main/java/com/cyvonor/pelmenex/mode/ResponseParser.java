package com.cyvonor.pelmenex.mode;

import com.cyvonor.pelmenex.log.MsgLoger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Fills an SDK answer object from its JSON.
 */
public class ResponseParser {
    private static final String TAG = ResponseParser.class.getName();

    /**
     * Sets the fields of result from the keys of json and returns result. A null or unreadable
     * json leaves result as it came (a new Result reads as a failure).
     */
    public static <T> T json2Oject(final T result, JSONObject json) {
        if (json == null) {
            return result;
        }
        Gson gson = new GsonBuilder().registerTypeAdapter(result.getClass(), new InstanceCreator<T>() {
            @Override
            public T createInstance(Type type) {
                return result;
            }
        }).create();
        try {
            gson.fromJson(json.toString(), result.getClass());
        } catch (RuntimeException e) {
            MsgLoger.e(TAG, "unreadable answer " + json, e);
        }
        return result;
    }
}
