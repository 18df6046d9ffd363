package com.daldavel.commonlib.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts for display and coordinates for requests.
 */
public class NumberUtils {

    /**
     * An amount without needless zeros: "12.50" gives "12.5", "12.00" and 12.0 give "12". null
     * gives "" and text that is no number comes back unchanged.
     */
    public static String format(Object value) {
        if (value == null) {
            return "";
        }
        String text = String.valueOf(value).trim();
        try {
            BigDecimal decimal = new BigDecimal(text).stripTrailingZeros();
            return decimal.signum() == 0 ? "0" : decimal.toPlainString();
        } catch (NumberFormatException e) {
            return text;
        }
    }

    public static String formatPrice(Object value) {
        return format(value);
    }

    public static String formatAmount(Object value) {
        return format(value);
    }

    public static String formatNumber(Object value) {
        return format(value);
    }

    /**
     * value rounded half-up to scale decimal places.
     */
    public static double round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * value rounded half-up to scale decimal places, as plain text without trailing zeros.
     */
    public static String formatDecimal(double value, int scale) {
        return format(new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP));
    }
}
