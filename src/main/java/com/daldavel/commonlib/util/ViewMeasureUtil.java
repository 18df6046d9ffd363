/*
 * Adds up the heights of a ListView's first rows by creating and measuring each row through its
 * adapter, giving a height that fits that content.
 */
package com.daldavel.commonlib.util;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ViewMeasureUtil {

    /**
     * The measured height of the first count rows of listView's adapter, dividers included.
     */
    public static int measureItemHeight(int count, ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // count is limited to the adapter's size: count 5 with 3 items measures 3 rows.
        int rows = Math.min(count, adapter.getCount());
        int height = 0;
        for (int i = 0; i < rows; i++) {
            // A fresh view for each row, measured without constraints, gives its natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        // Dividers sit only between rows: 3 rows of 40 with divider 2 give 120 + 2*2 = 124, and
        // zero rows give 0.
        return height + listView.getDividerHeight() * Math.max(0, rows - 1);
    }
}
