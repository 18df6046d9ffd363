/*
 * Connects the layout's views to TrainQueryActivityNew when bind runs and releases them when
 * unbind runs. bind looks up each view by id, casts it into the matching activity field, and gives
 * the clickable ones a DebouncingOnClickListener. Every such listener forwards to the activity's
 * single click(View) method, which then switches on the view id. unbind nulls each of the nineteen
 * fields that bind assigned, so the activity stops holding those views.
 */
package com.jaldavan.train;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

// Generated code from Butter Knife. Do not modify!
public class TrainQueryActivityNew$$ViewBinder<T extends TrainQueryActivityNew> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the source, and the description string names
   * the field or method in that error. A layout that drops any of these ids therefore fails at
   * bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local is reused for every lookup. Each listener captures target, not view, and receives
    // the clicked view as p0, so reassigning the local does not change what a listener reports.
    view = finder.findRequiredView(source, R.id.slideshowView, "field 'mSlideshowView'");
    target.mSlideshowView = finder.castView(view, R.id.slideshowView, "field 'mSlideshowView'");
    view = finder.findRequiredView(source, R.id.ticket_query_depart_city, "field 'mTicketQueryDepartCity' and method 'click'");
    target.mTicketQueryDepartCity = finder.castView(view, R.id.ticket_query_depart_city, "field 'mTicketQueryDepartCity'");
    // The debouncing listener ignores clicks that arrive before it re-enables itself after a
    // handled click, so a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ticket_query_convert, "field 'mTicketQueryConvert' and method 'click'");
    target.mTicketQueryConvert = finder.castView(view, R.id.ticket_query_convert, "field 'mTicketQueryConvert'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ticket_query_arrive_city, "field 'mTicketQueryArriveCity' and method 'click'");
    target.mTicketQueryArriveCity = finder.castView(view, R.id.ticket_query_arrive_city, "field 'mTicketQueryArriveCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_date, "field 'mTvStartDate' and method 'click'");
    target.mTvStartDate = finder.castView(view, R.id.start_date, "field 'mTvStartDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_week, "field 'mTvStartWeek' and method 'click'");
    target.mTvStartWeek = finder.castView(view, R.id.start_week, "field 'mTvStartWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_item_checkbox, "field 'mSelectItemCheckbox' and method 'click'");
    target.mSelectItemCheckbox = finder.castView(view, R.id.select_item_checkbox, "field 'mSelectItemCheckbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // couponBookMainView is bound to a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.couponBookMainView, "field 'couponBookMainView'");
    target.couponBookMainView = finder.castView(view, R.id.couponBookMainView, "field 'couponBookMainView'");
    view = finder.findRequiredView(source, R.id.tv_standard, "field 'tv_standard' and method 'click'");
    target.tv_standard = finder.castView(view, R.id.tv_standard, "field 'tv_standard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The views from banner_shop through ll_title are field-only bindings. The activity wires
    // ll_sub and ll_pri itself in its trip-type setup.
    view = finder.findRequiredView(source, R.id.banner_shop, "field 'banner_shop'");
    target.banner_shop = finder.castView(view, R.id.banner_shop, "field 'banner_shop'");
    view = finder.findRequiredView(source, R.id.ll_add_adv, "field 'll_add_adv'");
    target.ll_add_adv = finder.castView(view, R.id.ll_add_adv, "field 'll_add_adv'");
    view = finder.findRequiredView(source, R.id.tv_shop_title, "field 'tv_shop_title'");
    target.tv_shop_title = finder.castView(view, R.id.tv_shop_title, "field 'tv_shop_title'");
    view = finder.findRequiredView(source, R.id.ll_sub, "field 'll_sub'");
    target.ll_sub = finder.castView(view, R.id.ll_sub, "field 'll_sub'");
    view = finder.findRequiredView(source, R.id.ll_pri, "field 'll_pri'");
    target.ll_pri = finder.castView(view, R.id.ll_pri, "field 'll_pri'");
    view = finder.findRequiredView(source, R.id.iv_sub, "field 'iv_sub'");
    target.iv_sub = finder.castView(view, R.id.iv_sub, "field 'iv_sub'");
    view = finder.findRequiredView(source, R.id.iv_pri, "field 'iv_pri'");
    target.iv_pri = finder.castView(view, R.id.iv_pri, "field 'iv_pri'");
    view = finder.findRequiredView(source, R.id.ll_tab, "field 'll_tab'");
    target.ll_tab = finder.castView(view, R.id.ll_tab, "field 'll_tab'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'");
    // ticket_query_button and layout_orders get a listener but no field, because the activity only
    // reacts to their clicks.
    view = finder.findRequiredView(source, R.id.ticket_query_button, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_orders, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Must stay in step with bind: a field that bind assigns but is not nulled here keeps its view
   * referenced after unbind. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mSlideshowView = null;
    target.mTicketQueryDepartCity = null;
    target.mTicketQueryConvert = null;
    target.mTicketQueryArriveCity = null;
    target.mTvStartDate = null;
    target.mTvStartWeek = null;
    target.mSelectItemCheckbox = null;
    target.back = null;
    target.couponBookMainView = null;
    target.tv_standard = null;
    target.banner_shop = null;
    target.ll_add_adv = null;
    target.tv_shop_title = null;
    target.ll_sub = null;
    target.ll_pri = null;
    target.iv_sub = null;
    target.iv_pri = null;
    target.ll_tab = null;
    target.ll_title = null;
  }
}
