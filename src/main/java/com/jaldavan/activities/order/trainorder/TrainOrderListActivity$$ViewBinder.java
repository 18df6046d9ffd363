/*
 * Connects TrainOrderListActivity's pager and tab fields to the layout by id. bind looks up and
 * casts both as required views, and unbind sets both back to null.
 */
package com.jaldavan.activities.order.trainorder;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.google.android.material.tabs.TabLayout;

public class TrainOrderListActivity$$ViewBinder<T extends TrainOrderListActivity> implements
        ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.vpg_order = finder.castView((View) finder.findRequiredView
                (source, R.id.vpg_order, "field 'vpg_order'"),
                R.id.vpg_order, "field 'vpg_order'");

        target.tabs = finder.castView((View) finder.findRequiredView
                (source, R.id.tabs, "field 'tabs'"),
                R.id.tabs, "field 'tabs'");
    }

    @Override
    public void unbind(T target) {
        // After this the activity must not use either field until it is bound again.
        target.vpg_order = null;
        target.tabs = null;
    }

}
