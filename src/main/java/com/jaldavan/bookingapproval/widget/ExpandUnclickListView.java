/*
 * A ListView that, when its layout height is wrap_content, measures against a huge AT_MOST height
 * so it grows to fit every row instead of scrolling; any other height measures normally. The
 * stored list height is only kept and returned, never used in measuring.
 */
package com.jaldavan.bookingapproval.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExpandUnclickListView extends ListView {
    public ExpandUnclickListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int listViewHeight;

    public int getListViewHeight() {
        return listViewHeight;
    }

    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec;
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            // Shifting MAX_VALUE right by two keeps the size inside the 30 bits a MeasureSpec
            // leaves for size, since the top two bits hold the mode.
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
        } else {
            expandSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
