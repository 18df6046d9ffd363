package com.jaldavan.utils;

/**
 * Guesses the issuing bank from the first digits (BIN) of a card number. Unknown prefixes give
 * "".
 */
public class BankInfo {

    private static final String[][] BINS = {
            {"622202", "中国工商银行"}, {"622208", "中国工商银行"}, {"621226", "中国工商银行"},
            {"622848", "中国农业银行"}, {"622845", "中国农业银行"},
            {"621700", "中国建设银行"}, {"622700", "中国建设银行"}, {"436742", "中国建设银行"},
            {"621661", "中国银行"}, {"601382", "中国银行"}, {"456351", "中国银行"},
            {"622260", "交通银行"}, {"622262", "交通银行"},
            {"622588", "招商银行"}, {"621483", "招商银行"}, {"410062", "招商银行"},
            {"621799", "中国邮政储蓄银行"}, {"622188", "中国邮政储蓄银行"},
            {"622908", "兴业银行"}, {"622155", "平安银行"}, {"622689", "中信银行"},
            {"622622", "中国民生银行"}, {"622521", "上海浦东发展银行"}, {"622663", "中国光大银行"},
    };

    public static String get_bank_name(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        for (String[] bin : BINS) {
            if (cardNumber.startsWith(bin[0])) {
                return bin[1];
            }
        }
        return "";
    }
}
