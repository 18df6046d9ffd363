package com.daldavel.commonlib.holder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * One section of an AutoTypeAdapter: its data and how to build its view holder.
 */
public abstract class AutoTypeViewHolderFactory<T, VH extends BaseAutoTypeViewHolder<T, VH>> {

    private T data;

    public AutoTypeViewHolderFactory(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @NonNull
    protected abstract VH createViewHolder(@NonNull ViewGroup parent, int viewType);
}
