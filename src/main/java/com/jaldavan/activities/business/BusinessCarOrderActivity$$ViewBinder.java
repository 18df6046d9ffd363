/*
 * Fills each view field of a BusinessCarOrderActivity from a view source, and clears those same
 * fields on unbind. bind looks up every view by id and casts it to the field's declared type, and
 * unbind sets every one of those fields back to null.
 */
package com.jaldavan.activities.business;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

/**
 * Typed on the activity class or a subclass, so the same binder serves any T whose fields it
 * assigns directly.
 */
public class BusinessCarOrderActivity$$ViewBinder<T extends BusinessCarOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, because every view is assigned to its field right
    // after it is found.
    View view;
    // The lookup is required: ButterKnife throws when no view with this id exists in the source,
    // and the quoted field name goes into that error message.
    view = finder.findRequiredView(source, R.id.id_7f09009f, "field 'back'");
    // castView casts the found view to the type of the target field, so a layout view of a
    // different class fails here with the same field description.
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
    view = finder.findRequiredView(source, R.id.id_7f090895, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.id_7f090895, "field 'rightTv'");
    view = finder.findRequiredView(source, R.id.id_7f09083a, "field 'relaIncludeTitle'");
    target.relaIncludeTitle = finder.castView(view, R.id.id_7f09083a, "field 'relaIncludeTitle'");
    view = finder.findRequiredView(source, R.id.viewPager_car_list, "field 'viewPagerCarList'");
    target.viewPagerCarList = finder.castView(view, R.id.viewPager_car_list, "field 'viewPagerCarList'");
  }

  /**
   * Nulls exactly the fourteen fields that bind assigns, so any field added to bind needs a
   * matching line here, or the activity keeps holding that view.
   */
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
    target.rightTv = null;
    target.relaIncludeTitle = null;
    target.viewPagerCarList = null;
  }
}
