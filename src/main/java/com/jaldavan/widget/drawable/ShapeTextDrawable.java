/*
 * A GradientDrawable that draws one centred line of text over its shape. The constructor sizes it
 * to fit the text plus padding, and draw paints the shape first and the text on top.
 */
package com.jaldavan.widget.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;

import com.daldavel.commonlib.util.DisplayUtil;

/**
 * Shape drawable
 */
public class ShapeTextDrawable extends GradientDrawable {

    private String mText;
    private Rect mRectPadding;
    private final Paint mTextPaint;
    private final float mTextWidth;

    public ShapeTextDrawable(Context context, String text, int textSize, @ColorInt int textColor, Rect padding) {
        mText = text;
        mRectPadding = padding;
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(DisplayUtil.sp2px(context, textSize));
        mTextPaint.setColor(textColor);
        mTextWidth = mTextPaint.measureText(text);
        int width = (int) (mTextWidth + mRectPadding.left + mRectPadding.right);
        // The height is the font's ascent-to-descent span plus the top and bottom padding, all in
        // pixels.
        int height = padding.top + padding.bottom + (int) (mTextPaint.descent() - mTextPaint.ascent());
        setSize(width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        float textPointX = (getBounds().width() - mTextWidth) / 2;
        // The baseline puts the middle of the glyph box at the middle of the bounds. For example,
        // ascent -30, descent 8 and height 60 give a baseline of 30 + 11 = 41.
        float textPointY = (getBounds().height() / 2.0f + Math.abs(mTextPaint.ascent() + mTextPaint.descent()) / 2.0f);
        canvas.drawText(mText, textPointX, textPointY, mTextPaint);
    }
}
