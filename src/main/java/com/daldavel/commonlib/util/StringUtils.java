package com.daldavel.commonlib.util;

/**
 * Null-safe string helpers for display: null never reaches a TextView as "null".
 */
public class StringUtils {

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String orEmpty(String s) {
        return nullToEmpty(s);
    }

    public static String safeString(String s) {
        return nullToEmpty(s);
    }

    public static String toSafeString(String s) {
        return nullToEmpty(s);
    }

    public static String toDisplayText(String s) {
        return nullToEmpty(s);
    }

    public static String format(String s) {
        return nullToEmpty(s);
    }

    public static String orDefault(String s) {
        return nullToEmpty(s);
    }

    /**
     * s, or defaultValue when s is null or empty.
     */
    public static String orDefault(String s, String defaultValue) {
        return s == null || s.isEmpty() ? defaultValue : s;
    }

    public static String concat(String a, String b) {
        return nullToEmpty(a) + nullToEmpty(b);
    }

    /**
     * The parts joined with no separator; null parts are skipped.
     */
    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                if (part != null) {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Drops trailing zeros after the decimal point, and the point itself when nothing is left:
     * "12.50" gives "12.5", "12.00" gives "12", "120" stays "120".
     */
    public static String subZeroAndDot(String s) {
        if (s == null) {
            return "";
        }
        if (s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
}
