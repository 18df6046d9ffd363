/*
 * Connects the more-functions screen's layout views to its fields: bind looks up each required
 * view by id in the source, casts it to the field's type and assigns it, and unbind clears the
 * same four fields so the screen drops its view references.
 */
package com.jaldavan.main.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

// Generated code from Butter Knife. Do not modify!
public class MoreFuncActivity$$ViewBinder<T extends com.jaldavan.main.activity.MoreFuncActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the target field in the error Butter Knife raises when the id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.more_items, "field 'mMoreItems'");
    target.mMoreItems = finder.castView(view, R.id.more_items, "field 'mMoreItems'");
    view = finder.findRequiredView(source, R.id.rel_back, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.rel_back, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tv_ticket_query_company, "field 'mTicketQueryCompany'");
    target.mTicketQueryCompany = finder.castView(view, R.id.tv_ticket_query_company, "field 'mTicketQueryCompany'");
    view = finder.findRequiredView(source, R.id.nested_scroll_view, "field 'nestedScrollView'");
    // The field is a plain View, so it is assigned without a cast.
    target.nestedScrollView = view;
  }

  @Override public void unbind(T target) {
    target.mMoreItems = null;
    target.mBack = null;
    target.mTicketQueryCompany = null;
    target.nestedScrollView = null;
  }
}
