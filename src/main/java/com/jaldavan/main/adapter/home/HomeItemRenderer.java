/*
 * Base for home-list item renderers: each supplies a layout id and binds one model into a holder;
 * onCreated is an optional hook.
 */
package com.jaldavan.main.adapter.home;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class HomeItemRenderer<T> {

    public static final int MAX_VALUE = 0x7fffffff;

    abstract public void bind(final BaseViewHolder holder, final T model);

    abstract public int getLayoutId();

    public void onCreated(final BaseViewHolder holder) {
    }
}
