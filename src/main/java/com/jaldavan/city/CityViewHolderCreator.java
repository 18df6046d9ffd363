/*
 * Lets callers build the city list's view holders themselves, one holder per requested view type.
 */
package com.jaldavan.city;

import android.view.ViewGroup;

/**
 * @descrption: 由外部负责创建viewholder
 */

public abstract class CityViewHolderCreator<VH extends BaseCityViewHolder<?>> {
    protected abstract VH createViewHolder(ViewGroup parent, int viewType);
}
