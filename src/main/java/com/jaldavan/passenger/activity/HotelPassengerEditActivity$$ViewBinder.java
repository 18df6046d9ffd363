/*
 * Connects each view field of HotelPassengerEditActivity to its view in the layout and routes taps
 * on the cancel and finish buttons to the activity's onViewClicked. bind looks up every id as a
 * required view, casts it to the field's type and stores it on the target. unbind clears the same
 * fourteen fields so the activity stops holding the views. bind must run after the layout is set,
 * because a missing id makes the required lookup throw instead of leaving a null field.
 */
package com.jaldavan.passenger.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

public class HotelPassengerEditActivity$$ViewBinder<T extends HotelPassengerEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the click method, so a failed lookup reports
    // every binding that depends on this id.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls onViewClicked once. Both buttons share onViewClicked, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up and cast. onCreate sets tvTitle's text
    // later, based on the form type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_finsh, "field 'tvFinsh' and method 'onViewClicked'");
    target.tvFinsh = finder.castView(view, R.id.tv_finsh, "field 'tvFinsh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_chinese_name, "field 'etChineseName'");
    target.etChineseName = finder.castView(view, R.id.et_chinese_name, "field 'etChineseName'");
    view = finder.findRequiredView(source, R.id.tv_xing, "field 'tvXing'");
    target.tvXing = finder.castView(view, R.id.tv_xing, "field 'tvXing'");
    view = finder.findRequiredView(source, R.id.tv_xing_english, "field 'tvXingEnglish'");
    target.tvXingEnglish = finder.castView(view, R.id.tv_xing_english, "field 'tvXingEnglish'");
    view = finder.findRequiredView(source, R.id.ll_xing, "field 'llXing'");
    target.llXing = finder.castView(view, R.id.ll_xing, "field 'llXing'");
    view = finder.findRequiredView(source, R.id.et_xing, "field 'etXing'");
    target.etXing = finder.castView(view, R.id.et_xing, "field 'etXing'");
    view = finder.findRequiredView(source, R.id.tv_ming_english, "field 'tvMingEnglish'");
    target.tvMingEnglish = finder.castView(view, R.id.tv_ming_english, "field 'tvMingEnglish'");
    view = finder.findRequiredView(source, R.id.ll_ming, "field 'llMing'");
    target.llMing = finder.castView(view, R.id.ll_ming, "field 'llMing'");
    view = finder.findRequiredView(source, R.id.et_ming, "field 'etMing'");
    target.etMing = finder.castView(view, R.id.et_ming, "field 'etMing'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    // tvDepartment gets no listener here; onCreate attaches its click handler directly.
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tvDepartment'");
    target.tvDepartment = finder.castView(view, R.id.tv_department, "field 'tvDepartment'");
    view = finder.findRequiredView(source, R.id.et_employee_number, "field 'etEmployeeNumber'");
    target.etEmployeeNumber = finder.castView(view, R.id.et_employee_number, "field 'etEmployeeNumber'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the views be released with the layout. Any access after
    // unbind sees null.
    target.tvCancel = null;
    target.tvTitle = null;
    target.tvFinsh = null;
    target.etChineseName = null;
    target.tvXing = null;
    target.tvXingEnglish = null;
    target.llXing = null;
    target.etXing = null;
    target.tvMingEnglish = null;
    target.llMing = null;
    target.etMing = null;
    target.etPhone = null;
    target.tvDepartment = null;
    target.etEmployeeNumber = null;
  }
}
