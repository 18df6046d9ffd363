/*
 * Splits the view's height into equal rows, one for each entry, and draws each entry centred in
 * its row, with the touched one highlighted in a second color. A touch's Y position picks the row.
 * The listener hears about the new entry and its index only when the finger moves onto a different
 * row. Lifting or cancelling the touch clears the highlight.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An index bar whose entries the list sets (setSideBarDatas); touching one reports it with its
 * index.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] entries = new String[0];
    private OnTouchingLetterChangedListener listener;
    private int touched = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSideBarDatas(String[] entries) {
        // Null is stored as an empty array, so drawing and touch handling never have to test for
        // null.
        this.entries = entries == null ? new String[0] : entries;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (entries.length == 0) {
            return;
        }
        float rowHeight = (float) getHeight() / entries.length;
        for (int i = 0; i < entries.length; i++) {
            paint.setColor(i == touched ? 0xFF2A86E8 : 0xFF666666);
            // The baseline sits at 0.7 of the row's height, which places the text roughly in the
            // middle of its row.
            canvas.drawText(entries[i], getWidth() / 2f, rowHeight * i + rowHeight * 0.7f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (entries.length == 0) {
            // With no entries, the touch is not taken and passes on to other views.
            return false;
        }
        // Example: with a height of 520 and 26 entries, y = 130 gives 6.5, which truncates to row
        // 6. A slightly negative y such as -10 truncates to 0, while -30 gives -1 and is ignored
        // below.
        int index = (int) (event.getY() / getHeight() * entries.length);
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Staying on the same row reports nothing more, so each entry is reported once per
            // visit.
            if (index != touched && index >= 0 && index < entries.length) {
                touched = index;
                if (listener != null) {
                    listener.onTouchingLetterChanged(entries[index], index);
                }
                invalidate();
            }
        } else {
            touched = -1;
            invalidate();
        }
        // Returning true keeps the rest of the gesture coming to this bar.
        return true;
    }
}
