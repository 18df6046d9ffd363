package com.jaldavan.utils;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Chinese text to pinyin, through the platform's Han-Latin transliteration: lower case, no tone
 * marks, no spaces ("北京" gives "beijing"). Text without Chinese stays as it is, lower-cased.
 */
public class PinyinUtils {

    private static Transliterator transliterator;

    public static boolean isChinese(CharSequence text) {
        return text != null && TextViewUtils.containsChinese(text.toString());
    }

    public static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text).replace(" ", "").toLowerCase(Locale.ROOT);
    }

    /**
     * The first letter of the text's pinyin, or "" for empty text.
     */
    public static String getPinyin(String text) {
        String pinyin = toPinyin(text == null ? "" : text.trim());
        return pinyin.isEmpty() ? "" : pinyin.substring(0, 1);
    }
}
