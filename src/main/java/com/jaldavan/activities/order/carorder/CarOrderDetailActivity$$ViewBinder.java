/*
 * Connects each view field of a CarOrderDetailActivity to its view in the layout, and later clears
 * those fields. bind looks up each id in source through the ButterKnife Finder, casts the view to
 * the field's declared type with castView, and assigns it to target. unbind sets the same sixteen
 * fields back to null. The two methods cover the same set of fields, so a new bound field needs a
 * line in each, or the activity keeps a reference after unbinding.
 */
package com.jaldavan.activities.order.carorder;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class CarOrderDetailActivity$$ViewBinder<T extends com.jaldavan.activities.order.carorder.CarOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves every lookup. Each pair of lines first finds the view by id,
    // then casts it and stores it in the matching field on target.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.ticket_query_company, "field 'ticketQueryCompany'");
    target.ticketQueryCompany = finder.castView(view, R.id.ticket_query_company, "field 'ticketQueryCompany'");
    view = finder.findRequiredView(source, R.id.tx_text_style, "field 'txTextStyle'");
    target.txTextStyle = finder.castView(view, R.id.tx_text_style, "field 'txTextStyle'");
    view = finder.findRequiredView(source, R.id.include_tx_left_title, "field 'txLeftTitle'");
    target.txLeftTitle = finder.castView(view, R.id.include_tx_left_title, "field 'txLeftTitle'");
    view = finder.findRequiredView(source, R.id.img_title, "field 'imgTitle'");
    target.imgTitle = finder.castView(view, R.id.img_title, "field 'imgTitle'");
    view = finder.findRequiredView(source, R.id.include_tx_right_title, "field 'txRightTitle'");
    target.txRightTitle = finder.castView(view, R.id.include_tx_right_title, "field 'txRightTitle'");
    view = finder.findRequiredView(source, R.id.linear_img_title, "field 'linearTitle'");
    target.linearTitle = finder.castView(view, R.id.linear_img_title, "field 'linearTitle'");
    view = finder.findRequiredView(source, R.id.iv_tel, "field 'ivTel'");
    target.ivTel = finder.castView(view, R.id.iv_tel, "field 'ivTel'");
    view = finder.findRequiredView(source, R.id.mainpage_btn, "field 'mainpageBtn'");
    target.mainpageBtn = finder.castView(view, R.id.mainpage_btn, "field 'mainpageBtn'");
    view = finder.findRequiredView(source, R.id.sharepage_btn, "field 'sharepageBtn'");
    target.sharepageBtn = finder.castView(view, R.id.sharepage_btn, "field 'sharepageBtn'");
    view = finder.findRequiredView(source, R.id.search_list_btn, "field 'searchListBtn'");
    target.searchListBtn = finder.castView(view, R.id.search_list_btn, "field 'searchListBtn'");
    view = finder.findRequiredView(source, R.id.refresh_list_btn, "field 'refreshListBtn'");
    target.refreshListBtn = finder.castView(view, R.id.refresh_list_btn, "field 'refreshListBtn'");
    view = finder.findRequiredView(source, R.id.rightTv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.rightTv, "field 'rightTv'");
    view = finder.findRequiredView(source, R.id.rela_include_title, "field 'relaIncludeTitle'");
    target.relaIncludeTitle = finder.castView(view, R.id.rela_include_title, "field 'relaIncludeTitle'");
    view = finder.findRequiredView(source, R.id.ll_car_order_detail, "field 'llCarOrderDetail'");
    target.llCarOrderDetail = finder.castView(view, R.id.ll_car_order_detail, "field 'llCarOrderDetail'");
    view = finder.findRequiredView(source, R.id.tv_car_order_detail_submit, "field 'tvCarOrderDetailSubmit'");
    target.tvCarOrderDetailSubmit = finder.castView(view, R.id.tv_car_order_detail_submit, "field 'tvCarOrderDetailSubmit'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.ticketQueryCompany = null;
    target.txTextStyle = null;
    target.txLeftTitle = null;
    target.imgTitle = null;
    target.txRightTitle = null;
    target.linearTitle = null;
    target.ivTel = null;
    target.mainpageBtn = null;
    target.sharepageBtn = null;
    target.searchListBtn = null;
    target.refreshListBtn = null;
    target.rightTv = null;
    target.relaIncludeTitle = null;
    target.llCarOrderDetail = null;
    target.tvCarOrderDetailSubmit = null;
  }
}
