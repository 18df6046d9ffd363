package com.jaldavan.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The A to Z index bar of the country list.
 */
public class WordLetterListView extends MyLetterListView {

    public interface OnTouchingLetterChangedListener extends MyLetterListView.OnTouchingLetterChangedListener {
    }

    public WordLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs, new String[0]);
    }
}
