/*
 * String-based decimal arithmetic and formatting helpers. Each method parses its inputs as
 * BigDecimal and computes exactly. Most of them then pass the result through double before turning
 * it into text. Text that is not a valid decimal makes the BigDecimal constructor throw
 * NumberFormatException.
 */
package com.jaldavan.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 高精度计算工具类
 */

public class BigDecimalUtils {

    /**
     * Number of digits kept after the point by divide2.
     */
    private static final int DEFAULT_SCALE = 10;

    /**
     * 提供精确的加法运算
     *
     * @param d1
     * @param d2
     * @return两个参数的和
     */
    public static String add2(String d1, String d2) {
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(d2);
        // The exact sum passes through double, so whole results print with a trailing .0: 1 plus 2
        // gives 3.0. Very large or very small results can come out in E notation.
        d1 = b1.add(b2).doubleValue() + "";
        return d1;
    }

    /**
     * 提供（相对）精确的减法运算
     */
    public static String subtract2(String d1, String d2) {
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(d2);
        d1 = b1.subtract(b2).doubleValue() + "";
        return d1;
    }

    public static String subtractToInt(String d1, String d2) {
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(d2);
        // intValue drops the fraction toward zero: 5.9 minus 1 is 4.9, returned as 4.
        int d = b1.subtract(b2).intValue();
        d1 = d + "";
        return d1;
    }

    /**
     * 提供（相对）精度的乘法运算
     *
     */
    public static String multiply2(String d1, String d2) {
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(d2);
        d1 = b1.multiply(b2).doubleValue() + "";
        return d1;

    }

    public static String multiplyRounded(String d1, String d2) {
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(d2);
        // Math.round rounds halves upward: 2.5 times 1 gives 3, and -2.5 times 1 gives -2.
        long d = Math.round(b1.multiply(b2).doubleValue());
        d1 = d + "";
        return d1;
    }

    /**
     * 提供（相对）精度的累计求和操作
     */
    public static String sumList(String first, List<String> eles) {
        // first seeds the total, so an empty list returns first alone in double form.
        BigDecimal b1 = new BigDecimal(first);
        for (String ele : eles) {
            BigDecimal b2 = new BigDecimal(ele);
            b1 = b1.add(b2);
        }
        return b1.doubleValue() + "";
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，精确到小数点后10位，以后的数字四舍五入。
     *
     */
    public static String divide2(String d1, String d2) {
        return divideWithScale(d1, d2, DEFAULT_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算。
     *
     */
    public static String divideWithScale(String d1, String d2, int scale) {
        if (scale < 0) {
            // 数字格式异常，比例尺不能为负
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(d1);
        BigDecimal b2 = new BigDecimal(d2);
        // Rounds half up at the given scale before converting to double: 1 over 3 at scale 10
        // gives 0.3333333333. A zero divisor throws ArithmeticException.
        d1 = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        return d1;
    }


    /**
     * 提供精确的小数位四舍五入处理。
     *
     */
    public static double roundDouble(double v, int scale) {
        if (scale < 0) {
            // 数字格式异常，比例尺不能为负
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Double.toString yields the shortest decimal text, so 2.675 at scale 2 becomes 2.68
        // instead of rounding the binary value 2.67499....
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 功能:格式化为一位小数. 例如1.0
     *
     */
    public static String formatOneDecimal(String str) {
        // 格式化小数
        DecimalFormat df = new DecimalFormat("0.0");
        // DecimalFormat rounds half-even by default, so 0.25 gives 0.2 and 0.35 gives 0.4.
        return df.format(new BigDecimal(str));
    }

    /**
     * 功能:格式化为两位小数. 例如1.00
     *
     */

    public static String formatTwoDecimals(String str) {
        // 格式化小数
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(new BigDecimal(str));
    }

    /**
     * 格式金额形式
     *
     */
    public static String formatMoney(double price) {
        // new BigDecimal(double) takes the exact binary value, so 2.675 is seen as 2.67499... and
        // formats as 2.67.
        BigDecimal bg = new BigDecimal(price);
        double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(f1);
    }

    /**
     * 判断参数是否是数字
     *
     */
    public static boolean isDigits(String str) {
        // Signs, decimal points and spaces all fail the pattern. A null argument throws
        // NullPointerException from matcher.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
}
