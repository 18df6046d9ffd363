/*
 * Masks the middle of a string with asterisks, keeping a few leading and trailing characters that
 * depend on the mode.
 */
package com.daldavel.commonlib.util;

public class StringMasker {
    public static final int MASK_MODE_NAME = 'A';//仅显示前2位、最后1位

    /**
     * 返回脱敏后的信息
     * @param maskMode
     * @param str
     * @return
     */
    public static String maskString(int maskMode, String str){
        // str must not be null; strings of two characters or fewer come back unchanged.
        int len = str.length();
        if(len > 2){
            String repalce = "";
            for(int i = 0;i < len-3;i++)
                repalce += "*";

            if('A' == maskMode){
                // The pattern's parts add up to len, so it must match the whole string. "abcdef"
                // becomes "ab***f" here and "abc*ef" in another mode. A character that \w does not
                // match leaves the string unchanged.
                str = str.replaceAll("(\\w{2})\\w{"+(len-3)+"}(\\w)", "$1"+repalce+"$2");
            }else{
                // Below 5 characters, other modes also keep two leading characters and one
                // trailing, e.g. "abcd" becomes "ab*d".
                if(5 > len){
                    str = str.replaceAll("(\\w{2})\\w{"+(len-3)+"}(\\w)", "$1"+repalce+"$2");
                }else{
                    str = str.replaceAll("(\\w{3})\\w{"+(len-5)+"}(\\w{2})", "$1"+repalce.substring(0, len-5)+"$2");
                }
            }
        }
        return str;
    }


}
