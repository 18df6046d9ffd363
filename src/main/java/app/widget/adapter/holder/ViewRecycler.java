/*
 * Removes one or all item views from a parent so their holders can be reused.
 */
package app.widget.adapter.holder;

import android.view.ViewGroup;

/**
 * 回收视图接口
 */

public interface ViewRecycler {
   void recycleView(ViewGroup parent, ViewHolder item);
   void recycleViews(ViewGroup parent);
}
