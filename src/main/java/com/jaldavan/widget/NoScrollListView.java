/*
 * A ListView that, when its height is wrap_content, measures every row and takes their full total
 * height. As a result it does not scroll on its own inside a scrolling parent.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的listview
 */
public class NoScrollListView extends ListView {


    private int listViewHeight;

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public int getListViewHeight() {
        return listViewHeight;
    }

    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = heightMeasureSpec;
        // MAX_VALUE >> 2 is the largest size that fits beside the mode bits of a MeasureSpec.
        // AT_MOST lets the list grow to the total height of its rows.
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            // if our parent restrict the child, we re-compute the expendSpec
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
