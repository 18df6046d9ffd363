/*
 * Binds the outline holder's llTrainOutLineContainer to the view with that id on bind and sets it
 * to null on unbind. findRequiredView throws if the layout lacks the id.
 */
package com.jaldavan.train.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class TrainOutLineHolderFactory$TrainOutLineHolder$$ViewBinder<T extends TrainOutLineHolderFactory.TrainOutLineHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_train_out_line_container, "field 'llTrainOutLineContainer'");
    target.llTrainOutLineContainer = finder.castView(view, R.id.ll_train_out_line_container, "field 'llTrainOutLineContainer'");
  }

  @Override
  public void unbind(T target) {
    target.llTrainOutLineContainer = null;
  }
}
