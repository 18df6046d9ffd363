/*
 * A text view that paints a circle behind its text and centres the text inside it. The colour and
 * fill style are filled in with defaults on the first draw if they are unset, and resetCircle
 * clears them so those defaults apply again. onMeasure keeps the view square: its side comes from
 * the text width when the size is not fixed, and from the smaller exact side otherwise.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.jaldavan.activities.R;

public class CircleBgTextView extends AppCompatTextView {

    private int CircleColor;
    private Paint.Style CircleStyle;

    public CircleBgTextView(Context context) {
        super(context);
    }

    public CircleBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleBgTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Uses a new Paint that carries only the text size. Returns 0 for null or empty text, which
     * leads onMeasure to a 0 by 0 view.
     */
    public int getCharacterWidth(String text, float size) {
        if (text == null || "".equals(text)) return 0;
        Paint paint = new Paint();
        paint.setTextSize(size);
        return (int) paint.measureText(text);
    }

    public int getCircleColor() {
        return CircleColor;
    }

    public Paint.Style getCircleStyle() {
        return CircleStyle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A colour of 0 counts as unset and is replaced with head_blue_bg, so fully transparent
        // black cannot be chosen.
        if (CircleColor == 0)
            CircleColor = getResources().getColor(R.color.head_blue_bg);

        if (CircleStyle == null)
            CircleStyle = Paint.Style.FILL;

        Paint paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setColor(CircleColor);
        paint.setAntiAlias(true);// 取消锯齿
        paint.setStyle(CircleStyle);// 实心或空心

        // The radius is half the larger side minus 2 pixels, leaving room for the 2-pixel stroke.
        // Integer division applies: a 100 by 60 view gives a radius of 48.
        float r = (this.getMeasuredHeight() / 2 - 2);
        if (this.getMeasuredWidth() > this.getMeasuredHeight())
            r = this.getMeasuredWidth() / 2 - 2;

        canvas.drawCircle(this.getMeasuredWidth() / 2,
                this.getMeasuredHeight() / 2, r, paint);

        // Centres the text before super.onDraw draws it over the circle.
        setGravity(Gravity.CENTER);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // An AT_MOST width or a height that is not exact (e.g. wrap_content) yields a square whose
        // side is the text's measured width.
        if (widthSpecMode == MeasureSpec.AT_MOST
                || heightSpecMode != MeasureSpec.EXACTLY) {
            int w = getCharacterWidth(this.getText().toString(), this.getPaint().getTextSize());
            this.setMeasuredDimension(w, w);
        } else {
            // With both sides exact, the smaller one is used for both. For example, 200 wide and
            // 120 high gives a 120 by 120 view.
            if (heightSpecSize < widthSpecSize) {
                this.setMeasuredDimension(MeasureSpec.makeMeasureSpec(
                        heightSpecSize, heightSpecMode), MeasureSpec
                        .makeMeasureSpec(heightSpecSize, heightSpecMode));
            } else {
                this.setMeasuredDimension(MeasureSpec.makeMeasureSpec(
                        widthSpecSize, widthSpecMode), MeasureSpec.makeMeasureSpec(
                        widthSpecSize, widthSpecMode));
            }
        }
    }

    /**
     * Nothing is redrawn here. The defaults come back on the next onDraw.
     */
    public void resetCircle() {
        CircleColor = 0;
        CircleStyle = null;
    }


    public void setCircleColor(int circleColor) {
        CircleColor = circleColor;
    }

    public void setCircleStyle(Paint.Style circleStyle) {
        CircleStyle = circleStyle;
    }
}
