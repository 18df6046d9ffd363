/*
 * Keeps a single line of text inside the view's width. It tries sizes from the starting text size
 * downward in 1-pixel steps, measured on a copy of the view's paint, and applies the first size
 * that fits, or half the start size if none does. It refits on each size change and each text
 * change.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line TextView that shrinks its text size, down to half the size it was given, until the
 * text fits its width.
 */
public class AutoScaleTextView extends AppCompatTextView {

    private float maxTextSize;

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getTextSize() is in pixels and is read after the attributes are applied; it is the upper
        // bound for every fit.
        maxTextSize = getTextSize();
        setSingleLine(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit(getText().toString(), w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // maxTextSize is still 0 while the super constructor sets the initial text, so fitting
        // waits until the field is set.
        if (maxTextSize > 0) {
            fit(text.toString(), getWidth());
        }
    }

    private void fit(String text, int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0) {
            return;
        }
        // The trial sizes go on a copy so they do not touch the paint the view draws with.
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // With a start of 30 px the loop tries 30, 29, ... and stops at the first size that fits,
        // or at 15 at the latest.
        while (size > maxTextSize / 2 && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
