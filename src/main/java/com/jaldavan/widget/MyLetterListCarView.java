package com.jaldavan.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The index bar of the car city list: history and hot cities above A to Z.
 */
public class MyLetterListCarView extends MyLetterListView {

    public interface OnTouchingLetterChangedListener extends MyLetterListView.OnTouchingLetterChangedListener {
    }

    public MyLetterListCarView(Context context, AttributeSet attrs) {
        super(context, attrs, new String[]{"历史", "热门"});
    }
}
