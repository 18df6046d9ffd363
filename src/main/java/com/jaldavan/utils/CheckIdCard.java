package com.jaldavan.utils;

/**
 * Bank card number check: 16 to 19 digits whose last digit is the Luhn check digit of the rest.
 */
public class CheckIdCard {

    public static boolean checkBankCard(String cardNumber) {
        if (cardNumber == null || !cardNumber.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            int digit = cardNumber.charAt(i) - '0';
            if (doubleIt) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }
}
