/*
 * Builds on the platform Gallery and adds three hooks. The selected position goes to the
 * OnScrollPositionListener through an item-selected listener set in the constructor. Each scroll
 * event calls onScrolling. A single tap that hits no child goes to the CoverOutClickListener
 * instead of the Gallery. scrollToPosition keeps the position inside the adapter's range, wrapping
 * round with repeat on and clamping to the ends otherwise.
 */
package com.jaldavan.widget.Img3D.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.jaldavan.widget.Img3D.containers.interfaces.CoverOutClickListener;

/**
 * A row of covers (pictures) scrolled sideways, the selected one centred. A tap beside the covers
 * tells the CoverOutClickListener; with repeat on, scrollToPosition counts round the covers.
 */
@SuppressWarnings("deprecation")
public class FeatureCoverFlow extends Gallery {

    public interface OnScrollPositionListener {
        void onScrolledToPosition(int position);

        void onScrolling();
    }

    private CoverOutClickListener coverOutClickListener;
    private OnScrollPositionListener scrollPositionListener;
    private boolean shouldRepeat;

    public FeatureCoverFlow(Context context) {
        this(context, null);
    }

    public FeatureCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This listener fills the Gallery's single item-selected slot, so a later
        // setOnItemSelectedListener call replaces the position reports.
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (scrollPositionListener != null) {
                    scrollPositionListener.onScrolledToPosition(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setCoverOutClickListener(CoverOutClickListener listener) {
        coverOutClickListener = listener;
    }

    public void setOnScrollPositionListener(OnScrollPositionListener listener) {
        scrollPositionListener = listener;
    }

    public void setShouldRepeat(boolean shouldRepeat) {
        this.shouldRepeat = shouldRepeat;
    }

    public void scrollToPosition(int position) {
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return;
        }
        int count = getAdapter().getCount();
        // With repeat on, -1 among 5 covers gives ((-1 % 5) + 5) % 5 = 4, the last cover, and 7
        // gives 2. With repeat off, -1 gives 0 and 7 gives 4.
        setSelection(shouldRepeat ? ((position % count) + count) % count : Math.max(0, Math.min(position, count - 1)));
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (scrollPositionListener != null) {
            // Called before the Gallery moves its children, on every scroll event of a drag.
            scrollPositionListener.onScrolling();
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // pointToPosition gives INVALID_POSITION when the tap lies on no cover. Such a tap is
        // consumed here and never reaches the Gallery. Without a listener, every tap goes to the
        // Gallery.
        if (coverOutClickListener != null && pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
            coverOutClickListener.click();
            return true;
        }
        return super.onSingleTapUp(event);
    }
}
