/*
 * Copies the five TextViews of a seat row into the view holder's fields, and clears them again.
 * bind looks up each view by id in the source view and casts it to the field's type; unbind sets
 * every field back to null.
 */
package com.jaldavan.train.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class TrainSeatsAdapter$TrainSeatsViewHolder$$ViewBinder<T extends TrainSeatsAdapter.TrainSeatsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so each of
    // these ids must exist in the row layout.
    view = finder.findRequiredView(source, R.id.tx_train_seatType, "field 'mTxTrainSeatType'");
    target.mTxTrainSeatType = finder.castView(view, R.id.tx_train_seatType, "field 'mTxTrainSeatType'");
    view = finder.findRequiredView(source, R.id.tx_flight_limit, "field 'mTxFlightLimit'");
    target.mTxFlightLimit = finder.castView(view, R.id.tx_flight_limit, "field 'mTxFlightLimit'");
    view = finder.findRequiredView(source, R.id.tx_train_onlyNum, "field 'mTxTrainOnlyNum'");
    target.mTxTrainOnlyNum = finder.castView(view, R.id.tx_train_onlyNum, "field 'mTxTrainOnlyNum'");
    view = finder.findRequiredView(source, R.id.tx_train_book, "field 'mTxTrainBook'");
    target.mTxTrainBook = finder.castView(view, R.id.tx_train_book, "field 'mTxTrainBook'");
    view = finder.findRequiredView(source, R.id.tx_train_price, "field 'mTxTrainPrice'");
    target.mTxTrainPrice = finder.castView(view, R.id.tx_train_price, "field 'mTxTrainPrice'");
  }

  @Override
  public void unbind(T target) {
    target.mTxTrainSeatType = null;
    target.mTxFlightLimit = null;
    target.mTxTrainOnlyNum = null;
    target.mTxTrainBook = null;
    target.mTxTrainPrice = null;
  }
}
