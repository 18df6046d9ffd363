/*
 * Wires the layout's RecyclerView into AllOrderActivity's recyclerAllOrder field when
 * ButterKnife.bind(this) runs, failing through findRequiredView if the id is absent, and nulls the
 * field again on unbind.
 */
package com.jaldavan.activities.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class AllOrderActivity$$ViewBinder<T extends AllOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.recyclerAllOrder = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_all_order, "field 'recyclerAllOrder'"), R.id.recycler_all_order, "field 'recyclerAllOrder'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerAllOrder = null;
    }
}
