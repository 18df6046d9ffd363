/*
 * Connects the activity's annotated fields and its back handler to views in the inflated layout.
 * bind finds each required view by id in source, casts it to the field's type and stores it on
 * target, then attaches a click listener to the back image. unbind clears the same six fields and
 * leaves the listener in place.
 */
package com.jaldavan.outline;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

public class TrainOutlineActivity$$ViewBinder<T extends TrainOutlineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_violation_content, "field 'mTxViolationContent'");
    target.mTxViolationContent = finder.castView(view, R.id.tx_violation_content, "field 'mTxViolationContent'");
    view = finder.findRequiredView(source, R.id.reasons_grid, "field 'mReasonsGrid'");
    target.mReasonsGrid = finder.castView(view, R.id.reasons_grid, "field 'mReasonsGrid'");
    view = finder.findRequiredView(source, R.id.edit_reason, "field 'mEditReason'");
    target.mEditReason = finder.castView(view, R.id.edit_reason, "field 'mEditReason'");
    view = finder.findRequiredView(source, R.id.txt_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.txt_submit, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, R.id.layout_add_person, "field 'layoutAddPerson'");
    target.layoutAddPerson = finder.castView(view, R.id.layout_add_person, "field 'layoutAddPerson'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The back image is looked up only to receive the listener and is not stored; the debouncing
    // listener ignores a click that arrives right after another, so a quick double tap calls
    // back() once.
    view = finder.findRequiredView(source, R.id.img_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.back();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mTxViolationContent = null;
    target.mReasonsGrid = null;
    target.mEditReason = null;
    target.mBtnSubmit = null;
    target.layoutAddPerson = null;
    target.tvTitle = null;
  }
}
