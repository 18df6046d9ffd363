/*
 * Binds the intro row's single text view from the layout into its view holder field on bind and
 * clears that field on unbind, so one bind call fills the holder.
 */
package com.jaldavan.activities.fly;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class FlightProduceListActivity$IntroAdapter$ViewHolder$$ViewBinder<T extends FlightProduceListActivity.IntroAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_intro_detail, "field 'txIntroDetail'");
    target.txIntroDetail = finder.castView(view, R.id.tx_intro_detail, "field 'txIntroDetail'");
  }

  @Override public void unbind(T target) {
    target.txIntroDetail = null;
  }
}
