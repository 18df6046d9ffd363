/*
 * Binds the nineteen views of PaySucActivity. bind finds each id in the source, casts it to the
 * type of the matching field and assigns it. unbind sets the same nineteen fields back to null.
 */
package com.jaldavan.activities.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class PaySucActivity$$ViewBinder<T extends PaySucActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Its value is only needed until the castView call that
    // follows it.
    View view;
    // Each lookup is required. A layout lacking any of these ids makes bind fail at once, naming
    // the field from the quoted string, instead of leaving a null field for onCreate to hit.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.ticket_query_company, "field 'ticketQueryCompany'");
    target.ticketQueryCompany = finder.castView(view, R.id.ticket_query_company, "field 'ticketQueryCompany'");
    view = finder.findRequiredView(source, R.id.tx_text_style, "field 'txTextStyle'");
    target.txTextStyle = finder.castView(view, R.id.tx_text_style, "field 'txTextStyle'");
    view = finder.findRequiredView(source, R.id.tx_left_title, "field 'txLeftTitle'");
    target.txLeftTitle = finder.castView(view, R.id.tx_left_title, "field 'txLeftTitle'");
    view = finder.findRequiredView(source, R.id.img_title, "field 'imgTitle'");
    target.imgTitle = finder.castView(view, R.id.img_title, "field 'imgTitle'");
    view = finder.findRequiredView(source, R.id.tx_right_title, "field 'txRightTitle'");
    target.txRightTitle = finder.castView(view, R.id.tx_right_title, "field 'txRightTitle'");
    view = finder.findRequiredView(source, R.id.linear_title, "field 'linearTitle'");
    target.linearTitle = finder.castView(view, R.id.linear_title, "field 'linearTitle'");
    view = finder.findRequiredView(source, R.id.iv_tel, "field 'ivTel'");
    target.ivTel = finder.castView(view, R.id.iv_tel, "field 'ivTel'");
    // PaySucActivity.onCreate makes mainpageBtn visible and gives it a listener, and hides back.
    // Both lookups must therefore stay here even though the two views play opposite roles.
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
    // txOrderContinue and txOrderShow get their click listeners in PaySucActivity.onCreate, and
    // the two intro texts are rewritten there. Renaming these fields means changing that method as
    // well.
    view = finder.findRequiredView(source, R.id.tx_order_continue, "field 'txOrderContinue'");
    target.txOrderContinue = finder.castView(view, R.id.tx_order_continue, "field 'txOrderContinue'");
    view = finder.findRequiredView(source, R.id.tx_order_show, "field 'txOrderShow'");
    target.txOrderShow = finder.castView(view, R.id.tx_order_show, "field 'txOrderShow'");
    view = finder.findRequiredView(source, R.id.tx_suc_intro, "field 'tx_suc_intro'");
    target.tx_suc_intro = finder.castView(view, R.id.tx_suc_intro, "field 'tx_suc_intro'");
    view = finder.findRequiredView(source, R.id.tx_suc_intro_detail, "field 'tx_suc_intro_detail'");
    target.tx_suc_intro_detail = finder.castView(view, R.id.tx_suc_intro_detail, "field 'tx_suc_intro_detail'");
    // payStatusImg is the image onCreate replaces with the failure icon when the status extra is
    // 0.
    view = finder.findRequiredView(source, R.id.pay_status_img, "field 'payStatusImg'");
    target.payStatusImg = finder.castView(view, R.id.pay_status_img, "field 'payStatusImg'");
  }

  /**
   * Clears exactly the fields bind set. Each assignment is independent, so the order of these
   * lines does not matter.
   */
  @Override public void unbind(T target) {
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
    target.txOrderContinue = null;
    target.txOrderShow = null;
    target.tx_suc_intro = null;
    target.tx_suc_intro_detail = null;
    target.payStatusImg = null;
  }
}
