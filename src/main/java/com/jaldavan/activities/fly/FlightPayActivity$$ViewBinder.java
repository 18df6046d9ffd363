/*
 * Wires the views of a FlightPayActivity to its layout and releases them again. bind looks up each
 * required view in the given source by resource ID, casts it where the field is narrower than
 * View, and stores it in the matching package-visible field of the target; unbind sets those same
 * fields back to null. bind must run before the activity reads any of these fields, and after
 * unbind they read null again. The text passed with each lookup names the field, so a failed
 * lookup or cast can say which field it was.
 */
package com.jaldavan.activities.fly;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class FlightPayActivity$$ViewBinder<T extends FlightPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reports an error naming the field, rather than returning null, when the ID is
   * missing from source. castView does the same for a view of the wrong type, so after bind every
   * field here is set. goView, returnView and go_trip_three are stored as plain View and need no
   * cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.go_trip, "field 'goView'");
    target.goView = view;
    view = finder.findRequiredView(source, R.id.layout_show_price_detail, "field 'layout_show_price_detail'");
    target.layout_show_price_detail = (LinearLayout) finder.castView(view, R.id.layout_show_price_detail, "field 'layout_show_price_detail'");
    view = finder.findRequiredView(source, R.id.return_trip, "field 'returnView'");
    target.returnView = view;
    view = finder.findRequiredView(source, R.id.go_trip_three, "field 'go_trip_three'");
    target.go_trip_three = view;
    view = finder.findRequiredView(source, R.id.tx_orderPayMoney, "field 'tx_orderPayMoney'");
    target.tx_orderPayMoney = (TextView) finder.castView(view, R.id.tx_orderPayMoney, "field 'tx_orderPayMoney'");
    view = finder.findRequiredView(source, R.id.tx_show_leavetime, "field 'tx_show_leavetime'");
    target.tx_show_leavetime = (TextView) finder.castView(view, R.id.tx_show_leavetime, "field 'tx_show_leavetime'");
    // The field name and the ID differ here: rela_show_flight_info is bound to rela_wanfan, so a
    // search by field name will not find this ID.
    view = finder.findRequiredView(source, R.id.rela_wanfan, "field 'rela_show_flight_info'");
    target.rela_show_flight_info = (RelativeLayout) finder.castView(view, R.id.rela_wanfan, "field 'rela_show_flight_info'");
    view = finder.findRequiredView(source, R.id.tv_pay_detailed, "field 'tvPayDetailed'");
    target.tvPayDetailed = (TextView) finder.castView(view, R.id.tv_pay_detailed, "field 'tvPayDetailed'");
    view = finder.findRequiredView(source, R.id.tx_pay, "field 'tx_pay'");
    target.tx_pay = (TextView) finder.castView(view, R.id.tx_pay, "field 'tx_pay'");
    view = finder.findRequiredView(source, R.id.tx_pay_info, "field 'tx_pay_info'");
    target.tx_pay_info = (TextView) finder.castView(view, R.id.tx_pay_info, "field 'tx_pay_info'");
    view = finder.findRequiredView(source, R.id.ll_fortune_card_container, "field 'llFortuneCardContainer'");
    target.llFortuneCardContainer = (LinearLayout) finder.castView(view, R.id.ll_fortune_card_container, "field 'llFortuneCardContainer'");
    view = finder.findRequiredView(source, R.id.tv_deduct, "field 'tvDeduct'");
    target.tvDeduct = (TextView) finder.castView(view, R.id.tv_deduct, "field 'tvDeduct'");
    view = finder.findRequiredView(source, R.id.img_arrow_right, "field 'imgArrowRight'");
    target.imgArrowRight = (ImageView) finder.castView(view, R.id.img_arrow_right, "field 'imgArrowRight'");
    view = finder.findRequiredView(source, R.id.ll_pay_type_container, "field 'llPayTypeContainer'");
    target.llPayTypeContainer = (LinearLayout) finder.castView(view, R.id.ll_pay_type_container, "field 'llPayTypeContainer'");
    view = finder.findRequiredView(source, R.id.tv_fuka_price, "field 'tvFuKaPrice'");
    target.tvFuKaPrice = (TextView) finder.castView(view, R.id.tv_fuka_price, "field 'tvFuKaPrice'");
    view = finder.findRequiredView(source, R.id.ll_fucard_price_container, "field 'llFuCardPriceContainer'");
    target.llFuCardPriceContainer = (LinearLayout) finder.castView(view, R.id.ll_fucard_price_container, "field 'llFuCardPriceContainer'");
    // ll_top is the anchor view under which the activity drops its explanation popup.
    view = finder.findRequiredView(source, R.id.id_7f09064c, "field 'll_top'");
    target.ll_top = (LinearLayout) finder.castView(view, R.id.id_7f09064c, "field 'll_top'");
  }

  /**
   * Clears exactly the seventeen fields that bind set, so the target holds no view references
   * after this call.
   */
  @Override public void unbind(T target) {
    target.goView = null;
    target.layout_show_price_detail = null;
    target.returnView = null;
    target.go_trip_three = null;
    target.tx_orderPayMoney = null;
    target.tx_show_leavetime = null;
    target.rela_show_flight_info = null;
    target.tvPayDetailed = null;
    target.tx_pay = null;
    target.tx_pay_info = null;
    target.llFortuneCardContainer = null;
    target.tvDeduct = null;
    target.imgArrowRight = null;
    target.llPayTypeContainer = null;
    target.tvFuKaPrice = null;
    target.llFuCardPriceContainer = null;
    target.ll_top = null;
  }
}
