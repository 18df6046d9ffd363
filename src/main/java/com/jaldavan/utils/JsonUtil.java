package com.jaldavan.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns JSON text into maps for the screens that read the answer by key. Nested objects and
 * arrays stay org.json values, so their toString() is JSON text again and can be handed back
 * here; a JSON null stays JSONObject.NULL.
 */
public class JsonUtil {

    public static Map<String, Object> jsonMap(String json) throws JSONException {
        return toMap(new JSONObject(json));
    }

    public static List<Map<String, Object>> jsonListMap(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(toMap(array.getJSONObject(i)));
        }
        return list;
    }

    public static JSONObject parseObject(String json) throws JSONException {
        return new JSONObject(json);
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.get(key));
        }
        return map;
    }
}
