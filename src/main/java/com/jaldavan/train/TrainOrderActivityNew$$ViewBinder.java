/*
 * Binds TrainOrderActivityNew's title, home button, order list, total price and submit container
 * fields. Clicks on the home button, back, price area and submit button all go to the single
 * onViewClicked(View). unbind clears only the five fields.
 */
package com.jaldavan.train;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

public class TrainOrderActivityNew$$ViewBinder<T extends TrainOrderActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The tv_title view is stored in the field named ticketQueryCompany.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'ticketQueryCompany'");
    target.ticketQueryCompany = finder.castView(view, R.id.tv_title, "field 'ticketQueryCompany'");
    view = finder.findRequiredView(source, R.id.main_page_btn, "field 'mainpageBtn' and method 'onViewClicked'");
    target.mainpageBtn = finder.castView(view, R.id.main_page_btn, "field 'mainpageBtn'");
    // Every listener here calls the same onViewClicked with the clicked view, so the view passed
    // in is the only thing that tells the four buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rc_train_order, "field 'rcTrainOrder'");
    target.rcTrainOrder = finder.castView(view, R.id.rc_train_order, "field 'rcTrainOrder'");
    view = finder.findRequiredView(source, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'");
    target.tvOrderTotalPrice = finder.castView(view, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'");
    view = finder.findRequiredView(source, R.id.cl_submit_order_container, "field 'clSubmitOrderContainer'");
    target.clSubmitOrderContainer = finder.castView(view, R.id.cl_submit_order_container, "field 'clSubmitOrderContainer'");
    // These three views have no fields; they are looked up only to attach listeners, yet still as
    // required views, so bind fails if any is missing.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_price_click, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit_order, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ticketQueryCompany = null;
    target.mainpageBtn = null;
    target.rcTrainOrder = null;
    target.tvOrderTotalPrice = null;
    target.clSubmitOrderContainer = null;
  }
}
