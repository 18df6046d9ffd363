/*
 * Binds TrainChangeConfirmActivity's train-info text views, icons, passenger list, divider and
 * child notice to their layout ids. It routes clicks on the stations detail and the confirm button
 * to the activity's click(View). One View variable is reused for each lookup, so each listener
 * attaches to the view found just before it. unbind nulls only the fields.
 */
package com.jaldavan.train;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

public class TrainChangeConfirmActivity$$ViewBinder<T extends TrainChangeConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so each of these ids must exist in the layout or bind
    // fails.
    view = finder.findRequiredView(source, R.id.iv_tel, "field 'mIvTel'");
    target.mIvTel = finder.castView(view, R.id.iv_tel, "field 'mIvTel'");
    view = finder.findRequiredView(source, R.id.tx_start_city, "field 'mTxStartCity'");
    target.mTxStartCity = finder.castView(view, R.id.tx_start_city, "field 'mTxStartCity'");
    view = finder.findRequiredView(source, R.id.tx_end_city, "field 'mTxEndCity'");
    target.mTxEndCity = finder.castView(view, R.id.tx_end_city, "field 'mTxEndCity'");
    view = finder.findRequiredView(source, R.id.tx_train_number, "field 'mTxTrainNumber'");
    target.mTxTrainNumber = finder.castView(view, R.id.tx_train_number, "field 'mTxTrainNumber'");
    view = finder.findRequiredView(source, R.id.tx_start_time, "field 'mTxStartTime'");
    target.mTxStartTime = finder.castView(view, R.id.tx_start_time, "field 'mTxStartTime'");
    view = finder.findRequiredView(source, R.id.tx_end_time, "field 'mTxEndTime'");
    target.mTxEndTime = finder.castView(view, R.id.tx_end_time, "field 'mTxEndTime'");
    view = finder.findRequiredView(source, R.id.tx_start_date, "field 'mTxStartDate'");
    target.mTxStartDate = finder.castView(view, R.id.tx_start_date, "field 'mTxStartDate'");
    view = finder.findRequiredView(source, R.id.tx_end_date, "field 'mTxEndDate'");
    target.mTxEndDate = finder.castView(view, R.id.tx_end_date, "field 'mTxEndDate'");
    view = finder.findRequiredView(source, R.id.tx_total_time, "field 'mTxTotalTime'");
    target.mTxTotalTime = finder.castView(view, R.id.tx_total_time, "field 'mTxTotalTime'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'mArrow'");
    target.mArrow = finder.castView(view, R.id.arrow, "field 'mArrow'");
    // This view is both stored in a field and wired to click, which switches on the id of the view
    // passed in, so p0 decides the branch taken.
    view = finder.findRequiredView(source, R.id.stations_detail, "field 'mStationsDetail' and method 'click'");
    target.mStationsDetail = finder.castView(view, R.id.stations_detail, "field 'mStationsDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.passengers, "field 'mPassengers'");
    target.mPassengers = finder.castView(view, R.id.passengers, "field 'mPassengers'");
    // Assigned without castView because the field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.passengers_divider, "field 'mPassengersDivider'");
    target.mPassengersDivider = view;
    view = finder.findRequiredView(source, R.id.tv_child_alert, "field 'mTvChildAlert'");
    target.mTvChildAlert = finder.castView(view, R.id.tv_child_alert, "field 'mTvChildAlert'");
    // The confirm button has no field; it is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.btn_change_confirm, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the DebouncingOnClickListeners set in bind, which hold the target,
    // remain on the views.
    target.mIvTel = null;
    target.mTxStartCity = null;
    target.mTxEndCity = null;
    target.mTxTrainNumber = null;
    target.mTxStartTime = null;
    target.mTxEndTime = null;
    target.mTxStartDate = null;
    target.mTxEndDate = null;
    target.mTxTotalTime = null;
    target.mArrow = null;
    target.mStationsDetail = null;
    target.mPassengers = null;
    target.mPassengersDivider = null;
    target.mTvChildAlert = null;
  }
}
