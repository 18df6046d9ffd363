/*
 * Connects the two views of DiningOrderActivity: bind finds the tab strip and the order pager by
 * id in source, casts each to its field type and stores it on the target. unbind sets both fields
 * back to null.
 */
package com.jaldavan.dining;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class DiningOrderActivity$$ViewBinder<T extends DiningOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        view = (View) finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
        target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");

        view = (View) finder.findRequiredView(source, R.id.view_pager_orders, "field 'mViewPagerOrders'");
        target.mViewPagerOrders = finder.castView(view, R.id.view_pager_orders, "field 'mViewPagerOrders'");

    }

    @Override
    public void unbind(T target) {
        target.mTabs = null;
        target.mViewPagerOrders = null;
    }
}
