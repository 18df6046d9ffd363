/*
 * Binds six views of a CarOrderTabActivity from a source by resource id into its fields, and nulls
 * the same six fields on unbind.
 */
package com.jaldavan.activities.order.carorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.google.android.material.tabs.TabLayout;

public class CarOrderTabActivity$$ViewBinder<T extends CarOrderTabActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first looks up the view through findRequiredView, then casts it to the field's type.
   * The quoted field name identifies which binding failed.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_7f0906a9, "field 'mainpageBtn'");
    target.mainpageBtn = finder.castView(view, R.id.id_7f0906a9, "field 'mainpageBtn'");
    view = finder.findRequiredView(source, R.id.car_order_tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.car_order_tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.find_fund_viewPager, "field 'findFundViewPager'");
    target.findFundViewPager = finder.castView(view, R.id.find_fund_viewPager, "field 'findFundViewPager'");
    view = finder.findRequiredView(source, R.id.id_7f0909c2, "field 'ticketQueryCompany'");
    target.ticketQueryCompany = finder.castView(view, R.id.id_7f0909c2, "field 'ticketQueryCompany'");
    view = finder.findRequiredView(source, R.id.iv_tel, "field 'ivTel'");
    target.ivTel = finder.castView(view, R.id.iv_tel, "field 'ivTel'");
    view = finder.findRequiredView(source, R.id.id_7f09009f, "field 'back'");
    target.back = finder.castView(view, R.id.id_7f09009f, "field 'back'");
  }

  /**
   * Clears every reference set in bind so the target stops holding those views.
   */
  @Override public void unbind(T target) {
    target.mainpageBtn = null;
    target.tabLayout = null;
    target.findFundViewPager = null;
    target.ticketQueryCompany = null;
    target.ivTel = null;
    target.back = null;
  }
}
