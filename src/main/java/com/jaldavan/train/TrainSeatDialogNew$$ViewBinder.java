/*
 * Binds the four views of the train timetable screen for ButterKnife, looking each one up as
 * required by id and casting it into its field. unbind drops those references again. No click
 * listeners are set here; the close button is wired in the activity itself.
 */
package com.jaldavan.train;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class TrainSeatDialogNew$$ViewBinder<T extends com.jaldavan.train.TrainSeatDialogNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_7f090cb0, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.id_7f090cb0, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.fl_close, "field 'flClose'");
    target.flClose = finder.castView(view, R.id.fl_close, "field 'flClose'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.stick_head, "field 'mStickHead'");
    target.mStickHead = finder.castView(view, R.id.stick_head, "field 'mStickHead'");
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.flClose = null;
    target.mContent = null;
    target.mStickHead = null;
  }
}
