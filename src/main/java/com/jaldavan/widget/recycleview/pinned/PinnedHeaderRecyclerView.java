/*
 * Catches taps on the drawn header copy, which is not a real child and so gets no touch events of
 * its own. A down inside the header is kept from the rows under it. The rest of that gesture is
 * then handled here until up or cancel.
 */
package com.jaldavan.widget.recycleview.pinned;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that reports taps on the header that a PinnedHeaderItemDecoration draws at its
 * top, with that header's adapter position.
 */
public class PinnedHeaderRecyclerView extends RecyclerView {

    public interface OnPinnedHeaderClickListener {
        void onPinnedHeaderClick(int position);
    }

    private OnPinnedHeaderClickListener pinnedHeaderClickListener;
    private boolean downInHeader;

    public PinnedHeaderRecyclerView(@NonNull Context context) {
        super(context);
    }

    public PinnedHeaderRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPinnedHeaderClickListener(OnPinnedHeaderClickListener listener) {
        pinnedHeaderClickListener = listener;
    }

    private PinnedHeaderItemDecoration decoration() {
        for (int i = 0; i < getItemDecorationCount(); i++) {
            if (getItemDecorationAt(i) instanceof PinnedHeaderItemDecoration) {
                return (PinnedHeaderItemDecoration) getItemDecorationAt(i);
            }
        }
        return null;
    }

    private boolean inHeader(MotionEvent event) {
        PinnedHeaderItemDecoration decoration = decoration();
        // While the header is being pushed up, pinnedTop is negative, so its bottom sits higher
        // than its own height.
        return decoration != null && decoration.getPinnedPosition() >= 0 && event.getY() < decoration.getPinnedBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true on the down sends this and the later events of the gesture to
        // onTouchEvent, so the rows under the header never see this down.
        if (pinnedHeaderClickListener != null && event.getAction() == MotionEvent.ACTION_DOWN && inHeader(event)) {
            downInHeader = true;
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event of a gesture that began on the header is consumed, so dragging from the
        // header does not scroll the list.
        if (downInHeader) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                downInHeader = false;
                PinnedHeaderItemDecoration decoration = decoration();
                // A click counts only if the finger is still over the header when it lifts, and it
                // reports the header shown at that moment.
                if (inHeader(event) && decoration != null) {
                    pinnedHeaderClickListener.onPinnedHeaderClick(decoration.getPinnedPosition());
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                downInHeader = false;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
