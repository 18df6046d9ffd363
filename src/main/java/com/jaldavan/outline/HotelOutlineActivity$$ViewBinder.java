/*
 * Connects HotelOutlineActivity to its layout. bind finds each required view by id, casts it into
 * one of six fields, and attaches a click listener on R.id.id_7f09009f that calls the activity's
 * back method. unbind nulls those six fields but leaves that listener on its view. The
 * DebouncingOnClickListener wrapper filters out rapid repeated clicks.
 */
package com.jaldavan.outline;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;
import com.jaldavan.widget.NoScrollListView;

public class HotelOutlineActivity$$ViewBinder<T extends com.jaldavan.outline.HotelOutlineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tx_violation_content, "field 'mTxViolationContent'");
    target.mTxViolationContent = finder.castView(view, R.id.tx_violation_content, "field 'mTxViolationContent'");
    view = finder.findRequiredView(source, R.id.reasons_grid, "field 'mReasonsGrid'");
    target.mReasonsGrid = finder.castView(view, R.id.reasons_grid, "field 'mReasonsGrid'");
    view = finder.findRequiredView(source, R.id.edit_reason, "field 'mEditReasons'");
    target.mEditReasons = finder.castView(view, R.id.edit_reason, "field 'mEditReasons'");
    view = finder.findRequiredView(source, R.id.id_7f0900ef, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.id_7f0900ef, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, R.id.layout_add_person, "field 'layoutAddPerson'");
    target.layoutAddPerson = finder.castView(view, R.id.layout_add_person, "field 'layoutAddPerson'");
    view = finder.findRequiredView(source, R.id.id_7f0909c2, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.id_7f0909c2, "field 'tvTitle'");
    // No field keeps this view; it is looked up only to attach the listener, so its description
    // names the method rather than a field.
    view = finder.findRequiredView(source, R.id.id_7f09009f, "method 'back'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTxViolationContent = null;
    target.mReasonsGrid = null;
    target.mEditReasons = null;
    target.mBtnSubmit = null;
    target.layoutAddPerson = null;
    target.tvTitle = null;
  }
}
