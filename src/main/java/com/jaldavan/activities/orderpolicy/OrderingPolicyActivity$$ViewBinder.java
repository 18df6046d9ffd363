/*
 * Looks up each view that OrderingPolicyActivity binds by resource id and stores it in the
 * matching field of the target activity. bind assigns sixteen fields, each in two steps: find the
 * view in source, then cast it to the field's declared type. unbind clears those same fields. bind
 * must run after the activity's layout is in place, since every lookup is required. After unbind,
 * any use of these fields sees null.
 */
package com.jaldavan.activities.orderpolicy;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class OrderingPolicyActivity$$ViewBinder<T extends OrderingPolicyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; it only carries the found view into the cast on the following line.
    View view;
    // findRequiredView fails if the id is absent from the inflated layout, so every bound view
    // must exist there.
    view = finder.findRequiredView(source, R.id.id_7f09009f, "field 'back'");
    // castView narrows the found view to the field's type, so a layout view of a different class
    // fails at this point rather than later.
    target.back = finder.castView(view, R.id.id_7f09009f, "field 'back'");
    view = finder.findRequiredView(source, R.id.id_7f0909c2, "field 'ticketQueryCompany'");
    target.ticketQueryCompany = finder.castView(view, R.id.id_7f0909c2, "field 'ticketQueryCompany'");
    view = finder.findRequiredView(source, R.id.tx_text_style, "field 'txTextStyle'");
    target.txTextStyle = finder.castView(view, R.id.tx_text_style, "field 'txTextStyle'");
    view = finder.findRequiredView(source, R.id.id_7f090f50, "field 'txLeftTitle'");
    target.txLeftTitle = finder.castView(view, R.id.id_7f090f50, "field 'txLeftTitle'");
    view = finder.findRequiredView(source, R.id.id_7f090386, "field 'imgTitle'");
    target.imgTitle = finder.castView(view, R.id.id_7f090386, "field 'imgTitle'");
    view = finder.findRequiredView(source, R.id.id_7f090ff9, "field 'txRightTitle'");
    target.txRightTitle = finder.castView(view, R.id.id_7f090ff9, "field 'txRightTitle'");
    view = finder.findRequiredView(source, R.id.id_7f09055e, "field 'linearTitle'");
    target.linearTitle = finder.castView(view, R.id.id_7f09055e, "field 'linearTitle'");
    view = finder.findRequiredView(source, R.id.iv_tel, "field 'ivTel'");
    target.ivTel = finder.castView(view, R.id.iv_tel, "field 'ivTel'");
    view = finder.findRequiredView(source, R.id.id_7f0906a9, "field 'mainpageBtn'");
    target.mainpageBtn = finder.castView(view, R.id.id_7f0906a9, "field 'mainpageBtn'");
    view = finder.findRequiredView(source, R.id.sharepage_btn, "field 'sharepageBtn'");
    target.sharepageBtn = finder.castView(view, R.id.sharepage_btn, "field 'sharepageBtn'");
    view = finder.findRequiredView(source, R.id.search_list_btn, "field 'searchListBtn'");
    target.searchListBtn = finder.castView(view, R.id.search_list_btn, "field 'searchListBtn'");
    view = finder.findRequiredView(source, R.id.refresh_list_btn, "field 'refreshListBtn'");
    target.refreshListBtn = finder.castView(view, R.id.refresh_list_btn, "field 'refreshListBtn'");
    view = finder.findRequiredView(source, R.id.id_7f090895, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.id_7f090895, "field 'rightTv'");
    view = finder.findRequiredView(source, R.id.id_7f09083a, "field 'relaIncludeTitle'");
    target.relaIncludeTitle = finder.castView(view, R.id.id_7f09083a, "field 'relaIncludeTitle'");
    // These last two fields are the tab strip and pager that the activity links together in
    // onCreate.
    view = finder.findRequiredView(source, R.id.sliding_order_policy_list, "field 'slidingOrderPolicyList'");
    target.slidingOrderPolicyList = finder.castView(view, R.id.sliding_order_policy_list, "field 'slidingOrderPolicyList'");
    view = finder.findRequiredView(source, R.id.viewpager_order_policy, "field 'viewpagerOrderPolicy'");
    target.viewpagerOrderPolicy = finder.castView(view, R.id.viewpager_order_policy, "field 'viewpagerOrderPolicy'");
  }

  /**
   * Nulls every field that bind assigned, so the activity no longer holds references to the views.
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
    target.slidingOrderPolicyList = null;
    target.viewpagerOrderPolicy = null;
  }
}
