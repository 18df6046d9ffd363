/*
 * Finds each view of a hotel-order list row by its resource ID and stores it in the matching field
 * of a HotelOrderAdapter.ViewHolder, then clears those fields on unbind. ButterKnife.bind in the
 * holder's constructor is the call that leads to bind here, so all thirteen fields are filled
 * before getView reads any of them; unbind is the reverse step that drops those references.
 */
package com.jaldavan.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelOrderAdapter$ViewHolder$$ViewBinder<T extends HotelOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails with the quoted description when the ID is
   * absent from the source view, and castView then turns the found View into the field's TextView
   * type. The quoted text names the field in any error, so it has to match the field as declared,
   * such as 'tx_order_cancel_state' with its underscores.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_order_type, "field 'txOrderType'");
    target.txOrderType = finder.castView(view, R.id.tx_order_type, "field 'txOrderType'");
    view = finder.findRequiredView(source, R.id.txOrderMore, "field 'txOrderMore'");
    target.txOrderMore = finder.castView(view, R.id.txOrderMore, "field 'txOrderMore'");
    view = finder.findRequiredView(source, R.id.tx_order_state, "field 'txOrderState'");
    target.txOrderState = finder.castView(view, R.id.tx_order_state, "field 'txOrderState'");
    view = finder.findRequiredView(source, R.id.txOrderGoWay, "field 'txOrderGoWay'");
    target.txOrderGoWay = finder.castView(view, R.id.txOrderGoWay, "field 'txOrderGoWay'");
    view = finder.findRequiredView(source, R.id.tx_order_arriveDate, "field 'txOrderArriveDate'");
    target.txOrderArriveDate = finder.castView(view, R.id.tx_order_arriveDate, "field 'txOrderArriveDate'");
    view = finder.findRequiredView(source, R.id.tx_order_money, "field 'txOrderMoney'");
    target.txOrderMoney = finder.castView(view, R.id.tx_order_money, "field 'txOrderMoney'");
    view = finder.findRequiredView(source, R.id.tx_order_pay, "field 'txOrderPay'");
    target.txOrderPay = finder.castView(view, R.id.tx_order_pay, "field 'txOrderPay'");
    view = finder.findRequiredView(source, R.id.tx_order_cancel, "field 'txOrderCancel'");
    target.txOrderCancel = finder.castView(view, R.id.tx_order_cancel, "field 'txOrderCancel'");
    view = finder.findRequiredView(source, R.id.tx_order_exit, "field 'txOrderExit'");
    target.txOrderExit = finder.castView(view, R.id.tx_order_exit, "field 'txOrderExit'");
    view = finder.findRequiredView(source, R.id.tx_order_delete, "field 'txOrderDelete'");
    target.txOrderDelete = finder.castView(view, R.id.tx_order_delete, "field 'txOrderDelete'");
    view = finder.findRequiredView(source, R.id.tx_order_cancel_state, "field 'tx_order_cancel_state'");
    target.tx_order_cancel_state = finder.castView(view, R.id.tx_order_cancel_state, "field 'tx_order_cancel_state'");
    view = finder.findRequiredView(source, R.id.tx_people, "field 'mTxPeople'");
    target.mTxPeople = finder.castView(view, R.id.tx_people, "field 'mTxPeople'");
    view = finder.findRequiredView(source, R.id.tx_people_num, "field 'mTxPeopleNum'");
    target.mTxPeopleNum = finder.castView(view, R.id.tx_people_num, "field 'mTxPeopleNum'");
  }

  /**
   * Nulls every field that bind sets, so the holder stops referring to the row's views; this list
   * has to change together with bind whenever a field is added or removed.
   */
  @Override public void unbind(T target) {
    target.txOrderType = null;
    target.txOrderMore = null;
    target.txOrderState = null;
    target.txOrderGoWay = null;
    target.txOrderArriveDate = null;
    target.txOrderMoney = null;
    target.txOrderPay = null;
    target.txOrderCancel = null;
    target.txOrderExit = null;
    target.txOrderDelete = null;
    target.tx_order_cancel_state = null;
    target.mTxPeople = null;
    target.mTxPeopleNum = null;
  }
}
