/*
 * Fills the list, search box, pull-to-refresh container and no-data label of a
 * BusinessChoosePeopleActivity by id, and nulls them again on unbind.
 */
package com.jaldavan.activities.business;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class BusinessChoosePeopleActivity$$ViewBinder<T extends BusinessChoosePeopleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookup: a missing id throws, naming the field in the message, and castView then
    // checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.listview_business_people, "field 'lstBusinessPeople'");
    target.lstBusinessPeople = finder.castView(view, R.id.listview_business_people, "field 'lstBusinessPeople'");
    view = finder.findRequiredView(source, R.id.edit_business_search_people, "field 'editSearchPeople'");
    target.editSearchPeople = finder.castView(view, R.id.edit_business_search_people, "field 'editSearchPeople'");
    view = finder.findRequiredView(source, R.id.pull_refreshview_business_people, "field 'pullRefreshviewBusinessPeople'");
    target.pullRefreshviewBusinessPeople = finder.castView(view, R.id.pull_refreshview_business_people, "field 'pullRefreshviewBusinessPeople'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    target.mTvNoData = finder.castView(view, R.id.tv_no_data, "field 'mTvNoData'");
  }

  /**
   * Clears the same four fields that bind sets, so the activity does not keep the views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.lstBusinessPeople = null;
    target.editSearchPeople = null;
    target.pullRefreshviewBusinessPeople = null;
    target.mTvNoData = null;
  }
}
