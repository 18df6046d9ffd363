package com.jaldavan.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The bank card form accepts a number only when its check digit is right, and names the bank
 * from its first digits.
 */
public class CheckIdCardTest {

    @Test
    public void cardNumberWithRightCheckDigitPasses() {
        assertTrue(CheckIdCard.checkBankCard("6222020200112233446"));
        assertEquals("中国工商银行", BankInfo.get_bank_name("6222020200112233446"));
    }

    @Test
    public void oneMistypedDigitFails() {
        assertFalse(CheckIdCard.checkBankCard("6222020200112283446"));
    }

    @Test
    public void numberTooShortOrWithLettersFails() {
        assertFalse(CheckIdCard.checkBankCard("622202020011"));
        assertFalse(CheckIdCard.checkBankCard("62220202001122334A6"));
    }
}
