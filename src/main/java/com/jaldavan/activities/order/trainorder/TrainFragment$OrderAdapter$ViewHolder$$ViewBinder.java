/*
 * Binds each view field of the train order row holder to its view in a given source layout, and
 * later clears those fields again. bind looks up each id with findRequiredView and then casts the
 * result to the field's declared type. unbind sets the same eighteen fields back to null. The
 * quoted field names are only labels used in the finder's messages when a view is missing or has
 * the wrong type. The holder's constructor calls ButterKnife.bind, and that call is how this
 * binder is reached.
 */
package com.jaldavan.activities.order.trainorder;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

/**
 * The type parameter lets one binder fill any subtype of the row holder. Because the fields are
 * assigned directly from this class, they must not be private in ViewHolder.
 */
public class TrainFragment$OrderAdapter$ViewHolder$$ViewBinder<T extends TrainFragment.OrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Every lookup is required, so a layout that lacks one of these ids stops binding with an
		// error instead of leaving a null field. The order of the lookups only decides which
		// missing id is reported first.
		view = finder.findRequiredView(source, R.id.tx_order_type, "field 'mTxOrderType'");
		target.mTxOrderType = finder.castView(view, R.id.tx_order_type, "field 'mTxOrderType'");
		view = finder.findRequiredView(source, R.id.tx_order_intro, "field 'mTxOrderIntro'");
		target.mTxOrderIntro = finder.castView(view, R.id.tx_order_intro, "field 'mTxOrderIntro'");
		view = finder.findRequiredView(source, R.id.tx_order_money, "field 'mTxOrderMoney'");
		target.mTxOrderMoney = finder.castView(view, R.id.tx_order_money, "field 'mTxOrderMoney'");
		view = finder.findRequiredView(source, R.id.tx_go_info_time, "field 'mTxGoInfoTime'");
		target.mTxGoInfoTime = finder.castView(view, R.id.tx_go_info_time, "field 'mTxGoInfoTime'");
		view = finder.findRequiredView(source, R.id.tx_go_info_no, "field 'mTxGoInfoNo'");
		target.mTxGoInfoNo = finder.castView(view, R.id.tx_go_info_no, "field 'mTxGoInfoNo'");
		view = finder.findRequiredView(source, R.id.tx_people, "field 'mTxPeople'");
		target.mTxPeople = finder.castView(view, R.id.tx_people, "field 'mTxPeople'");
		view = finder.findRequiredView(source, R.id.tx_people_num, "field 'mTxPeopleNum'");
		target.mTxPeopleNum = finder.castView(view, R.id.tx_people_num, "field 'mTxPeopleNum'");
		view = finder.findRequiredView(source, R.id.tx_order_state, "field 'mTxOrderState'");
		target.mTxOrderState = finder.castView(view, R.id.tx_order_state, "field 'mTxOrderState'");
		view = finder.findRequiredView(source, R.id.tx_order_haveExit, "field 'mTxOrderHaveExit'");
		target.mTxOrderHaveExit = finder.castView(view, R.id.tx_order_haveExit, "field 'mTxOrderHaveExit'");
		view = finder.findRequiredView(source, R.id.tx_order_change_status, "field 'mTxOrderChangeStatus'");
		target.mTxOrderChangeStatus = finder.castView(view, R.id.tx_order_change_status, "field 'mTxOrderChangeStatus'");
		view = finder.findRequiredView(source, R.id.tx_order_pay, "field 'mTxOrderPay'");
		target.mTxOrderPay = finder.castView(view, R.id.tx_order_pay, "field 'mTxOrderPay'");
		view = finder.findRequiredView(source, R.id.tx_order_cancel, "field 'mTxOrderCancel'");
		target.mTxOrderCancel = finder.castView(view, R.id.tx_order_cancel, "field 'mTxOrderCancel'");
		view = finder.findRequiredView(source, R.id.tx_order_exit, "field 'mTxOrderExit'");
		target.mTxOrderExit = finder.castView(view, R.id.tx_order_exit, "field 'mTxOrderExit'");
		view = finder.findRequiredView(source, R.id.tx_order_update, "field 'mTxOrderUpdate'");
		target.mTxOrderUpdate = finder.castView(view, R.id.tx_order_update, "field 'mTxOrderUpdate'");
		view = finder.findRequiredView(source, R.id.tx_order_delete, "field 'mTxOrderDelete'");
		target.mTxOrderDelete = finder.castView(view, R.id.tx_order_delete, "field 'mTxOrderDelete'");
		// llOperationContainer is declared as a plain View, so the found view is stored as it is,
		// without a cast.
		view = finder.findRequiredView(source, R.id.ll_operation_container, "field 'llOperationContainer'");
		target.llOperationContainer = view;
		view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
		// ll_bottom is declared as a LinearLayout, so the cast checks that the layout really uses
		// that type at this id.
		target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
		view = finder.findRequiredView(source, R.id.tv_check_12306, "field 'tv_check_12306'");
		target.tv_check_12306 = finder.castView(view, R.id.tv_check_12306, "field 'tv_check_12306'");
	}

	/**
	 * Nulls each field that bind set, so the holder stops referring to views from the layout it
	 * was bound to.
	 */
	@Override public void unbind(T target) {
		target.mTxOrderType = null;
		target.mTxOrderIntro = null;
		target.mTxOrderMoney = null;
		target.mTxGoInfoTime = null;
		target.mTxGoInfoNo = null;
		target.mTxPeople = null;
		target.mTxPeopleNum = null;
		target.mTxOrderState = null;
		target.mTxOrderHaveExit = null;
		target.mTxOrderChangeStatus = null;
		target.mTxOrderPay = null;
		target.mTxOrderCancel = null;
		target.mTxOrderExit = null;
		target.mTxOrderUpdate = null;
		target.mTxOrderDelete = null;
		target.llOperationContainer = null;
		target.ll_bottom = null;
		target.tv_check_12306 = null;
	}
}
