/*
 * Replaces a run of text with a rounded, coloured tag. getSize measures the text at a fixed size
 * of 27 and reserves 30 extra pixels of width. draw paints the rounded rectangle and centres the
 * text in it. draw reads the textWidth stored by getSize, so it depends on getSize having been
 * called first for the same text.
 */
package com.jaldavan.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundTagSpan extends ReplacementSpan {
    private int backgroundColor = 0;
    private int textColor = 0;
    private int cornerRadius;
    private int textWidth;
    private static int horizontalPadding = 6;

    public RoundTagSpan(int backgroundColor, int textColor, int cornerRadius) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Uses the same size as getSize, so the measured width matches what is drawn. The
        // rectangle reaches 3 px above the ascent and 3 px below the descent around baseline y.
        paint.setTextSize(27);
        paint.setAntiAlias(true);
        float xl = (float) x;
        float dt = (float) y;
        RectF oval = new RectF(xl, dt + paint.ascent()-3, xl + textWidth + 30,
                dt + paint.descent()+3
        );
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(oval, cornerRadius, cornerRadius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, xl + (oval.width() - textWidth) / 2f, (float) y, paint);
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        paint.setTextSize(27); // 根据你的文本尺寸调整
        paint.setAntiAlias(true);
        textWidth = (int) paint.measureText(text, start, end);
        // Example: text measuring 60 px reserves 90 px, and draw places the text 15 px in from x.
        return textWidth + 30;
    }

}
