/*
 * Binds the twelve views of a train change passenger row to the holder's fields by id, casting
 * each one to its declared type, and clears all twelve on unbind. findRequiredView fails when the
 * row layout lacks any of these ids, so the layout inflated for the row must contain every one of
 * them. The description string passed with each lookup names the field in that failure.
 */
package com.jaldavan.adapters.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class TrainChangePasengerAdapter$ViewHolder$$ViewBinder<T extends TrainChangePasengerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup searches the same source view on its own, so the order of the lookups does not
    // change the result.
    view = finder.findRequiredView(source, R.id.img_choose, "field 'imgChoose'");
    target.imgChoose = finder.castView(view, R.id.img_choose, "field 'imgChoose'");
    view = finder.findRequiredView(source, R.id.tx_name, "field 'txName'");
    target.txName = finder.castView(view, R.id.tx_name, "field 'txName'");
    view = finder.findRequiredView(source, R.id.tx_train_type, "field 'txTrainType'");
    target.txTrainType = finder.castView(view, R.id.tx_train_type, "field 'txTrainType'");
    view = finder.findRequiredView(source, R.id.tx_train_seatTypeGO, "field 'txTrainSeatTypeGO'");
    target.txTrainSeatTypeGO = finder.castView(view, R.id.tx_train_seatTypeGO, "field 'txTrainSeatTypeGO'");
    view = finder.findRequiredView(source, R.id.tx_go, "field 'txGo'");
    target.txGo = finder.castView(view, R.id.tx_go, "field 'txGo'");
    view = finder.findRequiredView(source, R.id.tx_cardId, "field 'txCardId'");
    target.txCardId = finder.castView(view, R.id.tx_cardId, "field 'txCardId'");
    view = finder.findRequiredView(source, R.id.tx_train_seatTypeReturn, "field 'txTrainSeatTypeReturn'");
    target.txTrainSeatTypeReturn = finder.castView(view, R.id.tx_train_seatTypeReturn, "field 'txTrainSeatTypeReturn'");
    view = finder.findRequiredView(source, R.id.tx_return, "field 'txReturn'");
    target.txReturn = finder.castView(view, R.id.tx_return, "field 'txReturn'");
    view = finder.findRequiredView(source, R.id.tx_insureDetail, "field 'txInsureDetail'");
    target.txInsureDetail = finder.castView(view, R.id.tx_insureDetail, "field 'txInsureDetail'");
    view = finder.findRequiredView(source, R.id.tx_exit, "field 'txExit'");
    target.txExit = finder.castView(view, R.id.tx_exit, "field 'txExit'");
    // The last two fields keep their underscore names, matching the names declared on the holder.
    view = finder.findRequiredView(source, R.id.tx_train_seat, "field 'tx_train_seat'");
    target.tx_train_seat = finder.castView(view, R.id.tx_train_seat, "field 'tx_train_seat'");
    view = finder.findRequiredView(source, R.id.tx_train_seat_price, "field 'tx_train_seat_price'");
    target.tx_train_seat_price = finder.castView(view, R.id.tx_train_seat_price, "field 'tx_train_seat_price'");
  }

  @Override
  @SuppressWarnings("unchecked")
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row views until bind sets them
    // again.
    target.imgChoose = null;
    target.txName = null;
    target.txTrainType = null;
    target.txTrainSeatTypeGO = null;
    target.txGo = null;
    target.txCardId = null;
    target.txTrainSeatTypeReturn = null;
    target.txReturn = null;
    target.txInsureDetail = null;
    target.txExit = null;
    target.tx_train_seat = null;
    target.tx_train_seat_price = null;
  }
}
