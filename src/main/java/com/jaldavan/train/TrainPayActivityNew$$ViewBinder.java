/*
 * Binds the pay activity's view fields and click handlers to views found in a source by resource
 * id. bind looks up each required view through the Finder, casts it to the field's type and stores
 * it in the target. Three views (confirm, back and the trip-info area) get listeners that all
 * forward to the target's single onViewClicked. unbind nulls the same eleven fields that bind
 * assigned. bind has to run before any of these fields is read.
 */
package com.jaldavan.train;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

public class TrainPayActivityNew$$ViewBinder<T extends TrainPayActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each view that needs a click listener, because the listener is set on the
    // found View rather than on a typed field.
    View view;
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"),
        R.id.tv_title, "field 'tvTitle'");
    target.tvPayTimeNoty = finder.castView(finder.findRequiredView(source, R.id.tv_pay_time_noty,
        "field 'tvPayTimeNoty'"), R.id.tv_pay_time_noty, "field 'tvPayTimeNoty'");
    target.tvPayTrainStation = finder.castView(finder.findRequiredView(source, R.id.tv_pay_train_station,
        "field 'tvPayTrainStation'"), R.id.tv_pay_train_station, "field 'tvPayTrainStation'");
    target.tvPayTrainInfo = finder.castView(finder.findRequiredView(source, R.id.tv_pay_train_info,
        "field 'tvPayTrainInfo'"), R.id.tv_pay_train_info, "field 'tvPayTrainInfo'");
    target.tvPayTotalPrice = finder.castView(finder.findRequiredView(source, R.id.tv_pay_total_price,
        "field 'tvPayTotalPrice'"), R.id.tv_pay_total_price, "field 'tvPayTotalPrice'");
    // The description names both the field and the method, so the lookup error for a missing view
    // mentions both of its uses.
    view = finder.findRequiredView(source, R.id.tv_confirm_pay,
        "field 'tvConfirmPay' and method 'onViewClicked'");
    target.tvConfirmPay = finder.castView(view, R.id.tv_confirm_pay, "field 'tvConfirmPay'");
    // Each click is debounced and then passed to onViewClicked, which tells the views apart by
    // their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPayTypeContainer = finder.castView(finder.findRequiredView(source,
        R.id.ll_pay_type_container, "field 'llPayTypeContainer'"), R.id.ll_pay_type_container,
        "field 'llPayTypeContainer'");
    target.tvAmountHint = finder.castView(finder.findRequiredView(source, R.id.tv_amount_hint,
        "field 'tvAmountHint'"), R.id.tv_amount_hint, "field 'tvAmountHint'");
    target.llFortuneCardContainer = finder.castView(finder.findRequiredView(source,
        R.id.ll_fortune_card_container, "field 'llFortuneCardContainer'"), R.id.ll_fortune_card_container,
        "field 'llFortuneCardContainer'");
    target.tvDeduct = finder.castView(finder.findRequiredView(source, R.id.tv_deduct, "field 'tvDeduct'"),
        R.id.tv_deduct, "field 'tvDeduct'");
    target.imgArrowRight = finder.castView(finder.findRequiredView(source, R.id.img_arrow_right,
        "field 'imgArrowRight'"), R.id.img_arrow_right, "field 'imgArrowRight'");
    // back and view_train_trip_info_click are bound only for clicks and have no field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_train_trip_info_click, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared here; the click listeners set in bind stay attached to their views.
    target.tvTitle = null;
    target.tvPayTimeNoty = null;
    target.tvPayTrainStation = null;
    target.tvPayTrainInfo = null;
    target.tvPayTotalPrice = null;
    target.tvConfirmPay = null;
    target.llPayTypeContainer = null;
    target.tvAmountHint = null;
    target.llFortuneCardContainer = null;
    target.tvDeduct = null;
    target.imgArrowRight = null;
  }
}
