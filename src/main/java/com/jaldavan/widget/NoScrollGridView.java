package com.jaldavan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的gridview
 */
public class NoScrollGridView extends GridView {

    // set GridView no scroller
    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int expandSpec = heightMeasureSpec;
        // Only for wrap_content heights; layout params must be set. A huge AT_MOST lets all rows
        // be measured. MAX_VALUE >> 2 fits the size bits that sit below the mode bits.
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            // if our parent restrict the child, we re-compute the expendSpec
            expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
