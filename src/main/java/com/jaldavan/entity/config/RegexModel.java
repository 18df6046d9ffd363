/*
 * Serializable validation rule made of a field name, a pattern string and a message, plus static
 * lookups that choose one rule from a list. findRegexInfo maps an int code to one of the name
 * constants and passes it to findTargetRegexInfo, which scans the list in order and returns the
 * first entry whose FieldName matches. Neither returns null: a missing list or no match yields a
 * new RegexModel whose fields are all null, so getPattern() on the result may give null.
 */
package com.jaldavan.entity.config;

import java.io.Serializable;
import java.util.List;

public class RegexModel implements Serializable {

    public static final transient String NAME_ID_CARD = "IdCard";
    public static final transient String NAME_PERMANENT_ID_CARD = "PermanentIdCard";
    public static final transient String NAME_PASSPORT = "Passport";
    public static final transient String NAME_ACCOUNT = "AccountCode";
    public static final transient String NAME_MTPS = "Mtps";
    public static final transient String NAME_HOME_RETURN = "HomeReturnCode";
    public static final transient String NAME_HONGKONG_MACAU_PASS = "HongKongMacauPass";
    public static final transient String NAME_TAI_WAN_PASSPORT = "TaiWanPassport";
    public static final transient String NAME_OFFICER = "OfficerCode";
    public static final transient String NAME_BIRTH = "BirthCode";
    public static final transient String NAME_HMT_PERMANENT = "HMTPermanentCode";

    private String Msg;
    private String FieldName;
    private String Pattern;

    /**
     * Worked case: code 32 picks NAME_HOME_RETURN, so the result is the first entry whose
     * FieldName is HomeReturnCode; codes not listed, such as 3 or 16, take the default branch.
     */
    public static RegexModel findRegexInfo(int CredentCode, List<RegexModel> regexList) {
        String name;

        switch (CredentCode) {
            case 1:
                name = NAME_ID_CARD;
                break;
            case 2:
                name = NAME_PASSPORT;
                break;
            case 4:
                name = NAME_MTPS;
                break;
            case 8:
                name = NAME_HONGKONG_MACAU_PASS;
                break;
            case 32:
                name = NAME_HOME_RETURN;
                break;
            case 64:
                name = NAME_TAI_WAN_PASSPORT;
                break;
            case 65:
                name = NAME_OFFICER;
                break;
            case 66:
                name = NAME_ACCOUNT;
                break;
            case 67:
                name = NAME_BIRTH;
                break;
            case 68:
                name = NAME_PERMANENT_ID_CARD;
                break;
            case 69:
                name = NAME_HMT_PERMANENT;
                break;
            default:
                name = "";
                break;
        }

        return findTargetRegexInfo(regexList, name);
    }

    /**
     * Returns the matching list element itself, not a copy, so changes to it show in the list;
     * only the fallbacks are fresh objects. A null regexName would throw NullPointerException once
     * the list is non-empty, and findRegexInfo never passes one.
     */
    public static RegexModel findTargetRegexInfo(List<RegexModel> regexList, String regexName) {
        if (regexList == null || regexList.isEmpty()) {
            return new RegexModel();
        }

        for (RegexModel regex : regexList) {
            if (regexName.equals(regex.getFieldName())) {
                return regex;
            }
        }

        return new RegexModel();
    }

    public String getFieldName() {
        return FieldName;
    }

    public String getMsg() {
        return Msg;
    }

    public String getPattern() {
        return Pattern;
    }

    public void setFieldName(String fieldName) {
        FieldName = fieldName;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setPattern(String pattern) {
        Pattern = pattern;
    }
}
