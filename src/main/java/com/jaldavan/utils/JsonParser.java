package com.jaldavan.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads the text out of one speech dictation result: {"ws":[{"cw":[{"w":"..."}]}, ...]}. The
 * first candidate word of each segment is joined in order.
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONObject result = new JSONObject(new JSONTokener(json));
            JSONArray words = result.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
