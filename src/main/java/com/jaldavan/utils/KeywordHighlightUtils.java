/*
 * Does the same keyword-highlighting work as HighlightTextUtils: it locates non-overlapping
 * keyword positions, colours spans on a copy of the text and assembles the result from slices. It
 * has no guard for a null or empty originalText. highlightKeywordRed passes Color.RED.
 */
package com.jaldavan.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

public class KeywordHighlightUtils {
    /*
        使用方法，将要匹配的文本和要展示的文字传入，
        但是展示的文本并不直接赋值给Text，而是使用SpannableStringBuilder
    */
    public static SpannableStringBuilder highlightKeyword(String originalText, String keyword, int highlightColor) {
        // Both arguments must be non-null, because isEmpty and contains throw NullPointerException
        // on null.
        if (keyword.isEmpty() || !originalText.contains(keyword)) {
            return new SpannableStringBuilder(originalText);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(originalText);
        // The list holds at least one real position followed by a closing -1.
        List<Integer> indexes = findMatchIndexes(originalText, keyword);
        for (int i = 0; i < indexes.size() - 2; i += 2) {
            if(indexes.get(i)!=-1){
                ssb.setSpan(new ForegroundColorSpan(highlightColor), indexes.get(i) + 1, indexes.get(i + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        CharSequence subSequence = ssb.subSequence(0, indexes.get(0));
        SpannableStringBuilder resultStr = new SpannableStringBuilder();
        resultStr.append(subSequence);
        // Joins the text after each match's end up to the next match's start; the tail after the
        // last real match is added below.
        for (int i = 0; i < indexes.size() - 2; i++) {
            int end = indexes.get(i) + keyword.length();
            CharSequence middleEnd = ssb.subSequence(end, indexes.get(i + 1));
            resultStr.append(middleEnd);
        }
        CharSequence lastCut = ssb.subSequence(indexes.get(indexes.size() - 2) + keyword.length(), ssb.length());
        resultStr.append(lastCut);
        return resultStr;
    }

    /**
     * Example: "abcab" with "ab" gives [0, 3, -1], because each search starts right after the
     * previous match.
     */
    private static List<Integer> findMatchIndexes(String originText, String keyWord) {
        List<Integer> result = new ArrayList<>();
        int i = originText.indexOf(keyWord);
        result.add(i);
        while (i != -1) {
            i = originText.indexOf(keyWord, i + keyWord.length());
            result.add(i);
        }
        return result;
    }

    public static SpannableStringBuilder highlightKeywordRed(String originalText, String keyword) {
        return highlightKeyword(originalText,keyword, Color.RED);
    }


}
