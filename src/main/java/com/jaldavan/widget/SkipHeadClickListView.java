package com.jaldavan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose header rows are not items: a tap on a header reaches the header's own views
 * but is not reported as an item click.
 */
public class SkipHeadClickListView extends ListView {

    public SkipHeadClickListView(Context context) {
        super(context);
    }

    public SkipHeadClickListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (position < getHeaderViewsCount()) {
            return false;
        }
        return super.performItemClick(view, position, id);
    }
}
