/*
 * Static checks for text input: null and empty tests for strings, arrays and collections, a mobile
 * number test, regex checks against fixed patterns or patterns supplied by model objects, and
 * validation of 15- or 18-character ID numbers. ID validation runs in a fixed order: a
 * 15-character number is expanded and given a check code, the check character of the 18-character
 * form is compared with computeCheckCode, and isValidIdBirthDate then checks the region prefix and
 * the embedded birth date. computeCheckCode reads the weights and checkCodes tables and writes
 * into the shared static digits buffer.
 */
package com.jaldavan.utils;

import android.text.TextUtils;

import com.jaldavan.NimApplication;
import com.jaldavan.activities.R;
import com.jaldavan.entity.certificate.CertificateModel;
import com.jaldavan.entity.config.RegexModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtils {
    /**
     * Indexed by digit position 0 to 16 in computeCheckCode, one weight per digit of the 17-digit
     * body.
     */
    private static final int[] weights = {};
    /**
     * Indexed by the sum modulo 11, so lookups use indexes 0 to 10, with remainder 2 handled
     * separately.
     */
    private static final int[] checkCodes = {};
    /**
     * Scratch buffer shared by every computeCheckCode call and refilled on each one; its contents
     * only matter during that call.
     */
    private static int[] digits = new int[18];
    /**
     * Valid two-character region prefixes; isValidIdBirthDate rejects an ID whose first two
     * characters equal none of these.
     */
    private static String[] provinceCodes = {
            "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", ""
    };
    /**
     * Each pair holds a code slot and a region name read from string resources through
     * NimApplication's context when an instance is created; being an instance field, it is never
     * read by the static methods.
     */
    private String[][] provinceNames = {
            {"", NimApplication.getContext().getString(R.string.bj)},
            {"", NimApplication.getContext().getString(R.string.tj)},
            {"", NimApplication.getContext().getString(R.string.hb)},
            {"", NimApplication.getContext().getString(R.string.sx)},
            {"", NimApplication.getContext().getString(R.string.nmg)},
            {"", NimApplication.getContext().getString(R.string.ln)},
            {"", NimApplication.getContext().getString(R.string.jl)},
            {"", NimApplication.getContext().getString(R.string.hlj)},
            {"", NimApplication.getContext().getString(R.string.sh)},
            {"", NimApplication.getContext().getString(R.string.js)},
            {"", NimApplication.getContext().getString(R.string.zj)},
            {"", NimApplication.getContext().getString(R.string.ah)},
            {"", NimApplication.getContext().getString(R.string.fj)},
            {"", NimApplication.getContext().getString(R.string.jx)},
            {"", NimApplication.getContext().getString(R.string.sd)},
            {"", NimApplication.getContext().getString(R.string.hn)},
            {"", NimApplication.getContext().getString(R.string.hub)},
            {"", NimApplication.getContext().getString(R.string.hun)},
            {"", NimApplication.getContext().getString(R.string.gd)},
            {"", NimApplication.getContext().getString(R.string.gx)},
            {"", NimApplication.getContext().getString(R.string.hain)},
            {"", NimApplication.getContext().getString(R.string.cq)},
            {"", NimApplication.getContext().getString(R.string.sc)},
            {"", NimApplication.getContext().getString(R.string.gz)},
            {"", NimApplication.getContext().getString(R.string.yn)},
            {"", NimApplication.getContext().getString(R.string.xz)},
            {"", NimApplication.getContext().getString(R.string.shx)},
            {"", NimApplication.getContext().getString(R.string.gs)},
            {"", NimApplication.getContext().getString(R.string.qh)},
            {"", NimApplication.getContext().getString(R.string.nx)},
            {"", NimApplication.getContext().getString(R.string.xj)},
            {"", NimApplication.getContext().getString(R.string.tw)},
            {"", NimApplication.getContext().getString(R.string.xg)},
            {"", NimApplication.getContext().getString(R.string.am)},
            {"", NimApplication.getContext().getString(R.string.gw)}
    };

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Returns capture group 1 of the first match found anywhere in input, or null when nothing
     * matches.
     */
    public static String extractFirstGroup(String input) {
        Matcher matcher = Pattern.compile("").matcher(input);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * Each call compiles its pattern anew and needs the whole input to match; a null input throws
     * from matcher.
     */
    public static boolean matchesFormatA(String input) {
        return Pattern.compile("").matcher(input).matches();
    }

    public static boolean matchesFormatB(String input) {
        return Pattern.matches("", input);
    }

    /**
     * find succeeds when any part of the input matches, unlike the matches-based checks, which
     * need the whole input.
     */
    public static boolean containsFormat(String input) {
        return Pattern.compile("").matcher(input).find();
    }

    /**
     * Null and empty input are rejected before matching, so unlike the other format checks this
     * one does not throw on null.
     */
    public static boolean matchesNonEmptyFormat(String input) {
        if (input == null || "".equals(input)) {
            return false;
        }
        return Pattern.matches("", input);
    }

    public static boolean matchesFormatC(String input) {
        return Pattern.compile("").matcher(input).matches();
    }

    public static boolean matchesFormatD(String input) {
        return Pattern.compile("").matcher(input).matches();
    }

    /**
     * Needs at least 14 characters with digits at positions 6 to 13, otherwise substring or
     * parseInt throws; isValidIdCard turns that into false, but direct callers receive the
     * exception. Year comes from positions 6 to 9, month from 10 to 11 and day from 12 to 13.
     */
    public static boolean isValidIdBirthDate(String idNumber) {
        String provinceCode = idNumber.substring(0, 2);
        int year = Integer.parseInt(idNumber.substring(6, 10));
        int yearSuffix = Integer.parseInt(idNumber.substring(8, 10));
        int month = Integer.parseInt(idNumber.substring(10, 12));
        int dayOfMonth = Integer.parseInt(idNumber.substring(12, 14));
        // The numbers are joined without zero padding, e.g. 1990, 5 and 7 give 199057, while 1990,
        // 12 and 1 give 1990121.
        String birthDateText = year + "" + month + "" + dayOfMonth;

        boolean hasProvince = false;
        for (String validProvinceCode : provinceCodes) {
            if (validProvinceCode.equals(provinceCode)) {
                hasProvince = true;
                break;
            }
        }
        if (!hasProvince) {
            return false;
        }

        Date birthDate = null;
        try {
            birthDate = new SimpleDateFormat("").parse(birthDateText);
        } catch (ParseException e) {
            // A parse failure leaves birthDate null, which the next check turns into false.
            e.printStackTrace();
        }
        // Birth dates in the future are rejected.
        if (birthDate == null || new Date().before(birthDate)) {
            return false;
        }

        GregorianCalendar calendar = new GregorianCalendar();
        // yearSuffix holds the year's last two digits, so a year before 2000 is rejected when
        // those digits are below 30: 1925 fails, 1985 passes.
        if (year < 2000 && yearSuffix < 30) {
            return false;
        }

        // Month 0 or above 12 fails here, before the day switch.
        if (month < 1 || month > 12) {
            return false;
        }

        try {
            // The calendar starts at the current time and takes the parsed date here, and its year
            // is what the February leap-year test reads.
            calendar.setTime(new SimpleDateFormat("").parse(birthDateText));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        boolean validDay;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                validDay = dayOfMonth >= 1 && dayOfMonth <= 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                validDay = dayOfMonth >= 1 && dayOfMonth <= 30;
                break;
            case 2:
                // February allows day 29 only when the calendar's year is a leap year, e.g. 29
                // passes for 2000 and fails for 1999.
                validDay = calendar.isLeapYear(calendar.get(Calendar.YEAR))
                        ? dayOfMonth >= 1 && dayOfMonth <= 29
                        : dayOfMonth >= 1 && dayOfMonth <= 28;
                break;
            default:
                validDay = false;
                break;
        }

        return validDay;
    }

    public static boolean matchesFormatE(String input) {
        return Pattern.compile("")
                .matcher(input).matches();
    }

    public static boolean matchesFormatF(String input) {
        return Pattern.compile("").matcher(input).matches();
    }

    public static boolean matchesFormatG(String input) {
        return Pattern.compile("").matcher(input).matches();
    }

    /**
     * Inserts text at offset 6, right after the six-character prefix; input shorter than 6
     * characters makes insert throw.
     */
    public static String expandShortIdNumber(String input) {
        StringBuffer buffer = new StringBuffer(input);
        buffer.insert(6, "");
        return buffer.toString();
    }

    /**
     * Any exception from expansion, the check code or date parsing, including one caused by a null
     * input, yields false instead of propagating.
     */
    public static boolean isValidIdCard(String input) {
        try {
            // 15-character numbers are expanded and given a check code first.
            if (input.length() == 15) {
                input = expandShortIdNumber(input);
                input = input + computeCheckCode(input);
            }
            if (input.length() != 18) {
                return false;
            }
            // The check character is upper-cased before the comparison, so a lowercase letter is
            // compared in its upper-case form.
            String actualCheckCode = input.substring(17, 18).toUpperCase();
            String expectedCheckCode = computeCheckCode(input);
            if (!actualCheckCode.equals(expectedCheckCode)) {
                return false;
            }
            return isValidIdBirthDate(input);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isEmpty(String input) {
        return input == null || input.length() == 0;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobilePhone(String input) {
        return input != null && input.matches("1\\d{10}");
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * A collection of size 3 accepts indexes 0 to 2 and rejects 3 and -1; a null or empty
     * collection rejects every index.
     */
    public static boolean isValidIndex(Collection<?> collection, int index) {
        return !isEmptyCollection(collection) && index >= 0 && index < collection.size();
    }

    // Weighted sum of the first 17 digits modulo 11 selects the check code.
    public static String computeCheckCode(String input) {
        // An 18-character input drops its last character first, so the existing check character
        // never affects the result; any length other than 17 after that skips the sum and leaves
        // the index at 0.
        int checkCodeIndex = 0;
        if (input.length() == 18) {
            input = input.substring(0, input.length() - 1);
        }
        if (input.length() == 17) {
            for (int index = 0; index < 17; index++) {
                String digit = input.substring(index, index + 1);
                // Integer.valueOf throws NumberFormatException for any non-digit character in the
                // 17-character body.
                digits[index] = Integer.valueOf(digit);
            }
            int sum = 0;
            for (int index = 0; index < 17; index++) {
                sum += weights[index] * digits[index];
            }
            checkCodeIndex = sum % 11;
        }
        // Remainder 2 returns fixed text instead of a table lookup; every other remainder indexes
        // checkCodes.
        return checkCodeIndex == 2 ? "" : String.valueOf(checkCodes[checkCodeIndex]);
    }

    /**
     * Null and empty collections both count as size 0.
     */
    public static int sizeOf(Collection<?> collection) {
        return isEmptyCollection(collection) ? 0 : collection.size();
    }

    /**
     * A null or empty pattern accepts every value, so a model without a rule never blocks input;
     * otherwise the whole value must match, and a null value throws.
     */
    public static boolean matchesRegexModel(RegexModel regexModel, String value) {
        String pattern = regexModel.getPattern();
        if (TextUtils.isEmpty(pattern)) {
            return true;
        }
        return Pattern.compile(pattern).matcher(value).matches();
    }

    /**
     * Same rule as matchesRegexModel, using the certificate's credential regex: no regex accepts
     * everything.
     */
    public static boolean matchesCertificate(CertificateModel certificate, String value) {
        String credentialRegex = certificate.getCredentRegex();
        if (TextUtils.isEmpty(credentialRegex)) {
            return true;
        }
        return Pattern.compile(credentialRegex).matcher(value).matches();
    }
}
