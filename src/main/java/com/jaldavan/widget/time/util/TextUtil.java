package com.jaldavan.widget.time.util;

/**
 * Text checks for the date and time pickers.
 */
public class TextUtil {

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
