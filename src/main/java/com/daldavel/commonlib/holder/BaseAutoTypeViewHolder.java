package com.daldavel.commonlib.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The view holder of one AutoTypeAdapter section. VH is the subclass itself, so onBindData
 * receives it typed.
 */
public abstract class BaseAutoTypeViewHolder<T, VH extends BaseAutoTypeViewHolder<T, VH>> extends RecyclerView.ViewHolder {

    /**
     * The item view's context; mContext is the same object under the name Kotlin holders use.
     */
    protected final Context context;
    protected final Context mContext;
    private final SparseArray<View> views = new SparseArray<>();
    T data;

    public BaseAutoTypeViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        mContext = context;
    }

    /**
     * Binds data at position to holder, which is this holder.
     */
    protected abstract void onBindData(VH holder, T data, int position);

    /**
     * The data this holder was last bound to.
     */
    public T getData() {
        return data;
    }

    /**
     * The child view with id, looked up once and then cached.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public void setClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }
}
