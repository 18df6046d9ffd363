package app.widget.adapter.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * Click on an item view that AdapterBinder added to parent; position is the item's index.
 */
public interface OnItemClickListener {
    void onItemClick(ViewGroup parent, View view, int position);
}
