/*
 * Produces MD5 signatures as lowercase hex. signParams turns a parameter map into one sorted
 * key=value string, appends a fixed app-key suffix and hashes the result. signJsonStr and sign
 * hash a single string with the same suffix. md5Short keeps only the middle 16 hex characters of
 * the digest.
 */
package com.jaldavan.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SignUtils {

    /**
     * 参数对应无值时不能删除参数
     */
    public static String signParams(Map<String, Object> map) {
        // Keys are lowercased. Two keys that differ only in case collapse into one, and which
        // value survives depends on HashMap iteration order. Null values are kept and print as
        // null.
        Map<String, Object> map1 = new HashMap<>();
        String keyOne;
        Object value;
        for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); map1.put(keyOne.toLowerCase(), value)) {
            keyOne = (String) iterator.next();
            value = map.get(keyOne);
        }
        List<Map.Entry<String, Object>> entryList = new ArrayList<>(map1.entrySet());
        // Sorts in ordinal String order, and pairs are joined with no separator: keys B and a give
        // the string a=1b=2.
        Collections.sort(entryList, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        String s = "";
        int i = 0;
        for (Map.Entry<String, Object> m : entryList
                ) {
            i++;
            s = s + m.getKey() + "=" + m.getValue();
            if (i != entryList.size()) {
                s = (s + "");
            }
        }
        // Spaces and backslashes are stripped after the suffix is added, so they also vanish from
        // values before hashing.
        s = (s + "+appkey=YOUR_APP_KEY").replace(" ", "");
        s = s.replace("\\", "");
        return md5Hex(s);
    }

    public static String signJsonStr(Map<String, Object> map) {
        // Requires a JsonStr entry. Backslashes, double quotes and spaces are removed after the
        // suffix is appended.
        String s = map.get("JsonStr").toString();
        s = (s + "+appkey=YOUR_APP_KEY").replace("\\", "");
        s = s.replace("\"", "");
        s = s.replace(" ", "");
        return md5Hex(s);
    }

    public static String md5Short(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // 生成一个MD5加密计算摘要
            md5.update(str.getBytes());
            byte[] b = md5.digest();
            StringBuffer ret = new StringBuffer("");
            // Each byte is made unsigned by adding 256 to negatives and padded to two hex digits,
            // so -1 becomes ff and 10 becomes 0a.
            for (int i = 0; i < b.length; ++i) {
                int v = b[i];
                if (v < 0)
                    v += 256;
                if (v < 16)
                    ret.append("0");
                ret.append(Integer.toHexString(v));
            }
            // Characters 8 to 23 of the 32-character hex string, i.e. its middle 16.
            return ret.toString().substring(8, 24);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null or empty input returns null. getBytes uses the platform default charset, so non-ASCII
     * text hashes differently across charsets.
     */
    public static String md5Hex(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // 生成一个MD5加密计算摘要
            md5.update(str.getBytes());
            byte[] b = md5.digest();
            StringBuffer ret = new StringBuffer("");
            for (int i = 0; i < b.length; ++i) {
                int v = b[i];
                if (v < 0)
                    v += 256;
                if (v < 16)
                    ret.append("0");
                ret.append(Integer.toHexString(v));
            }
            return ret.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String sign(String str) {
        str += "+appkey=YOUR_APP_KEY";
        return md5Hex(str);
    }
}
