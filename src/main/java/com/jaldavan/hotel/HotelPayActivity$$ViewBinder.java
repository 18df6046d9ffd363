/*
 * Binds fourteen views of the hotel payment screen to the package-visible fields of
 * HotelPayActivity by resource id and clears them again. In bind, each field is resolved with
 * findRequiredView and then castView. The quoted description passed with each id names the target
 * field. unbind nulls the same fields so the activity stops holding view references.
 */
package com.jaldavan.hotel;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelPayActivity$$ViewBinder<T extends HotelPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For every field, findRequiredView looks the id up in source and castView converts the result
   * to the field's declared type. Under ButterKnife's required-view contract, a missing id fails
   * at this point instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_hotel_name, "field 'tx_hotel_name'");
    target.tx_hotel_name = finder.castView(view, R.id.tx_hotel_name, "field 'tx_hotel_name'");
    view = finder.findRequiredView(source, R.id.tx_hotel_inDateMsg, "field 'tx_hotel_inDateMsg'");
    target.tx_hotel_inDateMsg = finder.castView(view, R.id.tx_hotel_inDateMsg, "field 'tx_hotel_inDateMsg'");
    view = finder.findRequiredView(source, R.id.tx_hotel_type, "field 'tx_hotel_type'");
    target.tx_hotel_type = finder.castView(view, R.id.tx_hotel_type, "field 'tx_hotel_type'");
    view = finder.findRequiredView(source, R.id.tx_pay_money, "field 'tx_pay_money'");
    target.tx_pay_money = finder.castView(view, R.id.tx_pay_money, "field 'tx_pay_money'");
    view = finder.findRequiredView(source, R.id.tx_pay, "field 'tx_pay'");
    target.tx_pay = finder.castView(view, R.id.tx_pay, "field 'tx_pay'");
    view = finder.findRequiredView(source, R.id.tx_show_detail, "field 'tx_show_detail'");
    target.tx_show_detail = finder.castView(view, R.id.tx_show_detail, "field 'tx_show_detail'");
    // The description names the field txPayTimeNoty, not the id tx_pay_time_noty. Any error
    // message therefore points at the Java field.
    view = finder.findRequiredView(source, R.id.tx_pay_time_noty, "field 'txPayTimeNoty'");
    target.txPayTimeNoty = finder.castView(view, R.id.tx_pay_time_noty, "field 'txPayTimeNoty'");
    view = finder.findRequiredView(source, R.id.layout_outLine_self, "field 'layout_outLine_self'");
    target.layout_outLine_self = finder.castView(view, R.id.layout_outLine_self, "field 'layout_outLine_self'");
    view = finder.findRequiredView(source, R.id.tx_outLine_self, "field 'tx_outLine_self'");
    target.tx_outLine_self = finder.castView(view, R.id.tx_outLine_self, "field 'tx_outLine_self'");
    view = finder.findRequiredView(source, R.id.tx_pay_info, "field 'tx_pay_info'");
    target.tx_pay_info = finder.castView(view, R.id.tx_pay_info, "field 'tx_pay_info'");
    view = finder.findRequiredView(source, R.id.ll_fortune_card_container, "field 'llFortuneCardContainer'");
    target.llFortuneCardContainer = finder.castView(view, R.id.ll_fortune_card_container, "field 'llFortuneCardContainer'");
    view = finder.findRequiredView(source, R.id.tv_deduct, "field 'tvDeduct'");
    target.tvDeduct = finder.castView(view, R.id.tv_deduct, "field 'tvDeduct'");
    view = finder.findRequiredView(source, R.id.img_arrow_right, "field 'imgArrowRight'");
    target.imgArrowRight = finder.castView(view, R.id.img_arrow_right, "field 'imgArrowRight'");
    view = finder.findRequiredView(source, R.id.ll_pay_type_container, "field 'llPayTypeContainer'");
    target.llPayTypeContainer = finder.castView(view, R.id.ll_pay_type_container, "field 'llPayTypeContainer'");
  }

  /**
   * Sets exactly the fourteen fields assigned in bind to null. A field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.tx_hotel_name = null;
    target.tx_hotel_inDateMsg = null;
    target.tx_hotel_type = null;
    target.tx_pay_money = null;
    target.tx_pay = null;
    target.tx_show_detail = null;
    target.txPayTimeNoty = null;
    target.layout_outLine_self = null;
    target.tx_outLine_self = null;
    target.tx_pay_info = null;
    target.llFortuneCardContainer = null;
    target.tvDeduct = null;
    target.imgArrowRight = null;
    target.llPayTypeContainer = null;
  }
}
