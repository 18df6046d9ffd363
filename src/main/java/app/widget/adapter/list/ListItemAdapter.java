package app.widget.adapter.list;

import android.content.Context;

import java.util.List;

import app.widget.adapter.holder.ViewHolderAdapter;

/**
 * One layout for every item; item views are cached on recycle and reused on the next render.
 */
public abstract class ListItemAdapter<T> extends ViewHolderAdapter<T> {

    public ListItemAdapter(Context context, List<T> dataSet, int layoutId) {
        super(context, dataSet, layoutId);
    }
}
