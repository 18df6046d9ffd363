package com.jaldavan.activities.business;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

/**
 * Binds each view of the activity's layout to its field by id. findRequiredView fails when a view
 * is absent, so the layout must contain all fourteen.
 */
public class BusinessCarOrderActivity$$ViewBinder<T extends BusinessCarOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each find and cast pair passes the same id. The string names the field in the error raised
    // when the view is missing.
    view = finder.findRequiredView(source, 2131296415, "field 'back'");
    // castView converts the found view to the field's declared type, so a view of another type
    // under this id fails here.
    target.back = finder.castView(view, 2131296415, "field 'back'");
    view = finder.findRequiredView(source, 2131298754, "field 'ticketQueryCompany'");
    target.ticketQueryCompany = finder.castView(view, 2131298754, "field 'ticketQueryCompany'");
    view = finder.findRequiredView(source, R.id.tx_text_style, "field 'txTextStyle'");
    target.txTextStyle = finder.castView(view, R.id.tx_text_style, "field 'txTextStyle'");
    view = finder.findRequiredView(source, 2131300176, "field 'txLeftTitle'");
    target.txLeftTitle = finder.castView(view, 2131300176, "field 'txLeftTitle'");
    view = finder.findRequiredView(source, 2131297158, "field 'imgTitle'");
    target.imgTitle = finder.castView(view, 2131297158, "field 'imgTitle'");
    view = finder.findRequiredView(source, 2131300345, "field 'txRightTitle'");
    target.txRightTitle = finder.castView(view, 2131300345, "field 'txRightTitle'");
    view = finder.findRequiredView(source, 2131297630, "field 'linearTitle'");
    target.linearTitle = finder.castView(view, 2131297630, "field 'linearTitle'");
    view = finder.findRequiredView(source, R.id.iv_tel, "field 'ivTel'");
    target.ivTel = finder.castView(view, R.id.iv_tel, "field 'ivTel'");
    view = finder.findRequiredView(source, 2131297961, "field 'mainpageBtn'");
    target.mainpageBtn = finder.castView(view, 2131297961, "field 'mainpageBtn'");
    view = finder.findRequiredView(source, R.id.sharepage_btn, "field 'sharepageBtn'");
    target.sharepageBtn = finder.castView(view, R.id.sharepage_btn, "field 'sharepageBtn'");
    view = finder.findRequiredView(source, R.id.search_list_btn, "field 'searchListBtn'");
    target.searchListBtn = finder.castView(view, R.id.search_list_btn, "field 'searchListBtn'");
    view = finder.findRequiredView(source, 2131298453, "field 'rightTv'");
    target.rightTv = finder.castView(view, 2131298453, "field 'rightTv'");
    view = finder.findRequiredView(source, 2131298362, "field 'relaIncludeTitle'");
    target.relaIncludeTitle = finder.castView(view, 2131298362, "field 'relaIncludeTitle'");
    view = finder.findRequiredView(source, R.id.viewPager_car_list, "field 'viewPagerCarList'");
    target.viewPagerCarList = finder.castView(view, R.id.viewPager_car_list, "field 'viewPagerCarList'");
  }

  /**
   * Clears every field that bind set. After unbinding, the activity holds no view references and
   * these fields must not be used.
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
