package app.widget.adapter.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * Long click on an item view that AdapterBinder added to parent; true consumes the event.
 */
public interface OnItemLongClickListener {
    boolean onItemLongClick(ViewGroup parent, View view, int position);
}
