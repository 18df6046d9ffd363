/*
 * Copies the views of the people-list fragment's layout into the target's fields and routes clicks
 * on three views to the target's onViewClicked. bind runs once per created view and unbind clears
 * the same eight fields when the view is destroyed. Every lookup goes through findRequiredView, so
 * if the layout lacks any of these ids, binding fails with an exception that carries the quoted
 * field or method description.
 */
package com.jaldavan.passenger.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AbstractPeopleListFragmentNew$$ViewBinder<T extends AbstractPeopleListFragmentNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Some ids differ from their field names: tx_all_select fills tvSelectCount and tx_delete
        // fills tvConfirm.
        target.tvAddPeople = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add_people, "field 'tvAddPeople'"), R.id.tv_add_people, "field 'tvAddPeople'");
        View view;
        // This one view is both stored in a field and given a click listener. The debouncing
        // listener drops a second click that arrives before it re-enables itself, so a double tap
        // does not open the add form twice.
        view = (View) finder.findRequiredView(source, R.id.ll_add_people, "field 'llAddPeople' and method 'onViewClicked'");
        target.llAddPeople = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recycleview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'"), R.id.recycleview, "field 'recycleview'");
        target.smartRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'"), R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.tvSelectCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_all_select, "field 'tvSelectCount'"), R.id.tx_all_select, "field 'tvSelectCount'");
        target.tvConfirm = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tx_delete, "field 'tvConfirm'"), R.id.tx_delete, "field 'tvConfirm'");
        target.selectOperate = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.select_operate, "field 'selectOperate'"), R.id.select_operate, "field 'selectOperate'");
        target.rlNoData = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_no_data, "field 'rlNoData'"), R.id.rl_no_data, "field 'rlNoData'");
        // iv_base_search_back and tv_action only get click listeners and have no field, so unbind
        // has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.iv_base_search_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_action, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are nulled here. The listeners stay attached to views that are
        // being discarded anyway, and the fragment must not touch these fields again until the
        // next bind.
        target.tvAddPeople = null;
        target.llAddPeople = null;
        target.recycleview = null;
        target.smartRefreshLayout = null;
        target.tvSelectCount = null;
        target.tvConfirm = null;
        target.selectOperate = null;
        target.rlNoData = null;
    }
}
