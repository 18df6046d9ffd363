package com.daldavel.commonlib.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * One shared Gson instance. List and map helpers return empty results, never null, for an
 * empty input; malformed JSON throws as Gson does.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T fromJSONObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /**
     * Parses a JSON array into a list of clazz. Null or blank input gives an empty list.
     */
    public static <T> ArrayList<T> fromJsonList(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        Type type = TypeToken.getParameterized(ArrayList.class, clazz).getType();
        ArrayList<T> list = GSON.fromJson(json, type);
        return list == null ? new ArrayList<T>() : list;
    }

    public static <T> ArrayList<T> parseList(String json, Class<T> clazz) {
        return fromJsonList(json, clazz);
    }

    public static <T> ArrayList<T> jsonToList(String json, Class<T> clazz) {
        return fromJsonList(json, clazz);
    }

    public static <T> ArrayList<T> toList(String json, Class<T> clazz) {
        return fromJsonList(json, clazz);
    }

    /**
     * Parses a JSON object into a map; numbers come back as Double.
     */
    public static Map<String, Object> parseMap(String json) {
        Map<String, Object> map = GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        return map == null ? new java.util.LinkedHashMap<String, Object>() : map;
    }

    public static Map<String, Object> toMap(String json) {
        return parseMap(json);
    }
}
