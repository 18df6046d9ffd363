package com.daldavel.commonlib.util;

import android.text.InputFilter;

/**
 * Caps the text at max characters.
 */
public class InputLengthFilter extends InputFilter.LengthFilter {

    public InputLengthFilter(int max) {
        super(max);
    }
}
