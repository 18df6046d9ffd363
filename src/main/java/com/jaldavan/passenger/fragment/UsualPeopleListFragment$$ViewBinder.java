/*
 * Wires the fragment's four annotated view fields to the views found by resource id in the source,
 * and sends clicks on the add-passenger row to onViewClicked through a debouncing listener. unbind
 * clears the same four fields, so the fragment keeps no view references after its view is gone.
 */
package com.jaldavan.passenger.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UsualPeopleListFragment$$ViewBinder<T extends UsualPeopleListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvAddPeople = finder.castView((View) finder.findRequiredView(source, R.id.tv_add_people, "field 'tvAddPeople'"), R.id.tv_add_people, "field 'tvAddPeople'");
        // The found view goes into a local because it is used twice: it is cast into the
        // llAddPeople field and it receives the click listener.
        View view = (View) finder.findRequiredView(source, R.id.ll_add_people, "field 'llAddPeople' and method 'onViewClicked'");
        target.llAddPeople = finder.castView(view, R.id.ll_add_people, "field 'llAddPeople'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View v) {
                target.onViewClicked();
            }
        });
        target.recycleview = finder.castView((View) finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'"), R.id.recycleview, "field 'recycleview'");
        target.smartRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'"), R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    }

    @Override public void unbind(T target) {
        // Nulling matches bind field for field; the fragment calls this through ButterKnife.unbind
        // in onDestroyView.
        target.tvAddPeople = null;
        target.llAddPeople = null;
        target.recycleview = null;
        target.smartRefreshLayout = null;
    }
}
