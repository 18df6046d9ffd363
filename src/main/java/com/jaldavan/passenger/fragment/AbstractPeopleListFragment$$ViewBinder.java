/*
 * Connects AbstractPeopleListFragment to its views. bind looks up four required views by id,
 * assigns them to the fragment's fields, and sends clicks on the add-people row through a
 * DebouncingOnClickListener to onViewClicked. unbind sets the same four fields back to null.
 */
package com.jaldavan.passenger.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AbstractPeopleListFragment$$ViewBinder<T extends AbstractPeopleListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing one of these ids fails binding. The quoted text
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.tv_add_people, "field 'tvAddPeople'");
    target.tvAddPeople = finder.castView(view, R.id.tv_add_people, "field 'tvAddPeople'");
    view = finder.findRequiredView(source, R.id.ll_add_people, "field 'llAddPeople' and method 'onViewClicked'");
    target.llAddPeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
    target.recycleview = finder.castView(view, R.id.recycleview, "field 'recycleview'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tvAddPeople = null;
    target.llAddPeople = null;
    target.recycleview = null;
    target.smartRefreshLayout = null;
  }
}
