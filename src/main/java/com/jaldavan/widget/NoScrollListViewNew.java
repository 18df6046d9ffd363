/*
 * A ListView that always measures to the total height of its rows and therefore does not scroll by
 * itself.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListViewNew extends ListView {
    public NoScrollListViewNew(Context context) {
        super(context);
    }

    public NoScrollListViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 展开全部内容，自身不滚动
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This applies to every height, whatever the layout params say.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The measured height is the total of the rows, even when the parent gave an exact height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
