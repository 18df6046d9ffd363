/*
 * Splits the view's height into equal rows, one per entry (the given heads, then A to Z), draws
 * each entry centred in its row and colours the touched one blue. A touch maps the finger's y to a
 * row. On down and move, the background darkens, and the listener hears the entry only when the
 * row differs from the last one reported. Any other action clears the mark and the background. The
 * two-argument constructor puts two heads first.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The index bar beside a city list: its entries from top to bottom, and the entry under the
 * finger reported to the listener each time it changes.
 */
public class MyLetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] entries;
    private OnTouchingLetterChangedListener listener;
    private int touched = -1;

    public MyLetterListView(Context context, AttributeSet attrs) {
        this(context, attrs, new String[]{"定位", "热门"});
    }

    /**
     * @param heads the entries above A to Z
     */
    MyLetterListView(Context context, AttributeSet attrs, String[] heads) {
        super(context, attrs);
        // The heads come first, so with two heads A is entry 2 and Z is entry 27, 28 rows in all.
        entries = new String[heads.length + LETTERS.length];
        System.arraycopy(heads, 0, entries, 0, heads.length);
        System.arraycopy(LETTERS, 0, entries, heads.length, LETTERS.length);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11 sp in pixels, so the size follows the user's font scale.
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = (float) getHeight() / entries.length;
        for (int i = 0; i < entries.length; i++) {
            paint.setColor(i == touched ? 0xFF2A86E8 : 0xFF666666);
            // The baseline sits 70% of the way down the row. A 560 px view with 28 entries has 20
            // px rows and draws entry 3 at y 74.
            canvas.drawText(entries[i], getWidth() / 2f, rowHeight * i + rowHeight * 0.7f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y 300 in a 560 px bar with 28 entries gives (int) 15.0 = 15. An index outside 0
        // to entries.length - 1, as from a finger dragged past the bottom, changes nothing, but
        // the event is still consumed.
        int index = (int) (event.getY() / getHeight() * entries.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(0x22000000);
                // index != touched keeps to one report per row while the finger moves inside it.
                if (index != touched && index >= 0 && index < entries.length) {
                    touched = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(entries[index]);
                    }
                    invalidate();
                }
                return true;
            default:
                setBackgroundColor(Color.TRANSPARENT);
                // Reset to -1 so the next touch on the same row is reported again.
                touched = -1;
                invalidate();
                return true;
        }
    }
}
