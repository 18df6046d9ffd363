/*
 * Connects the layout's views to TrainChangeDetailActivity's fields and wires the tappable ones to
 * its click method. bind looks up each id in the source, casts the view to the field's declared
 * type and stores it on the target. Five views (stations detail, cancel change, confirm change,
 * price detail and the back button) also get a debounced listener that passes the tapped view to
 * target.click, which branches on the view id. unbind nulls every field that bind set, so the
 * target no longer holds its views afterwards.
 */
package com.jaldavan.train;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

public class TrainChangeDetailActivity$$ViewBinder<T extends TrainChangeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id makes the finder throw, and the quoted text names the
   * field or method in that error. The local view is reused for each lookup, so a listener has to
   * be attached right after its own lookup, before the next lookup overwrites the variable.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    // castView checks the found view against the field's type, here TextView, and throws with the
    // same description if it does not match.
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.tv_status_detail, "field 'mTvStatusDetail'");
    target.mTvStatusDetail = finder.castView(view, R.id.tv_status_detail, "field 'mTvStatusDetail'");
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
    view = finder.findRequiredView(source, R.id.stations_detail, "field 'mStationsDetail' and method 'click'");
    target.mStationsDetail = finder.castView(view, R.id.stations_detail, "field 'mStationsDetail'");
    // The debouncing listener drops a repeat tap that arrives before the previous one is handled,
    // so a quick double tap calls click once. All five wired views share the same target.click
    // entry point.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.passengers, "field 'mPassengers'");
    target.mPassengers = finder.castView(view, R.id.passengers, "field 'mPassengers'");
    view = finder.findRequiredView(source, R.id.tv_cancel_change, "field 'mTvCancelChange' and method 'click'");
    target.mTvCancelChange = finder.castView(view, R.id.tv_cancel_change, "field 'mTvCancelChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price_tag, "field 'mTvPriceTag'");
    target.mTvPriceTag = finder.castView(view, R.id.tv_price_tag, "field 'mTvPriceTag'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.btn_confirm_change, "field 'mBtnConfirmChange' and method 'click'");
    target.mBtnConfirmChange = finder.castView(view, R.id.btn_confirm_change, "field 'mBtnConfirmChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_illustration, "field 'mTvIllustration'");
    target.mTvIllustration = finder.castView(view, R.id.tv_illustration, "field 'mTvIllustration'");
    view = finder.findRequiredView(source, R.id.tv_price_detail, "field 'tvPriceDetail' and method 'click'");
    target.tvPriceDetail = finder.castView(view, R.id.tv_price_detail, "field 'tvPriceDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.arrow_detail, "field 'arrowDetail'");
    target.arrowDetail = finder.castView(view, R.id.arrow_detail, "field 'arrowDetail'");
    // The back button has no matching field, so only its listener is set and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears the view references only; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mTvStatus = null;
    target.mTvStatusDetail = null;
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
    target.mTvCancelChange = null;
    target.mTvPriceTag = null;
    target.mTvPrice = null;
    target.mBtnConfirmChange = null;
    target.mTvIllustration = null;
    target.tvPriceDetail = null;
    target.arrowDetail = null;
  }
}
