/*
 * Wires DiningOrderListFragment's seven annotated view fields to the views with the matching
 * resource ids in the inflated layout, and sets them back to null on unbind. bind must run before
 * the fragment touches any of these fields, and unbind clears them all. The fields are
 * package-private so that this same-package binder can assign them.
 */
package com.jaldavan.dining.fragment;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class DiningOrderListFragment$$ViewBinder<T extends DiningOrderListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails if the id is absent from the layout, and castView fails if the
        // view's type does not match the field. The quoted field name is only used in the error
        // message.
        target.mSmartRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.dining_refresh, "field 'mSmartRefreshLayout'"), R.id.dining_refresh, "field 'mSmartRefreshLayout'");
        target.rvDiningOrders = finder.castView(finder.findRequiredView(source, R.id.rv_dining_orders, "field 'rvDiningOrders'"), R.id.rv_dining_orders, "field 'rvDiningOrders'");
        target.noNetwork = finder.castView(finder.findRequiredView(source, R.id.no_network, "field 'noNetwork'"), R.id.no_network, "field 'noNetwork'");
        target.noData = finder.castView(finder.findRequiredView(source, R.id.no_data, "field 'noData'"), R.id.no_data, "field 'noData'");
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.alert_title, "field 'titleText'"), R.id.alert_title, "field 'titleText'");
        target.resetBtn = finder.castView(finder.findRequiredView(source, R.id.reset_btn, "field 'resetBtn'"), R.id.reset_btn, "field 'resetBtn'");
        target.layoutNoData = finder.castView(finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'"), R.id.layout_no_data, "field 'layoutNoData'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any use of these fields, for example a late network callback calling
        // showNoOrders, throws a NullPointerException.
        target.mSmartRefreshLayout = null;
        target.rvDiningOrders = null;
        target.noNetwork = null;
        target.noData = null;
        target.titleText = null;
        target.resetBtn = null;
        target.layoutNoData = null;
    }
}
