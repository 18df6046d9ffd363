/*
 * Binds the insurance holder's llTrainInsuranceContainer field to the view with id
 * ll_train_insurance_container when ButterKnife.bind runs, and sets it back to null on unbind.
 */
package com.jaldavan.train.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class TrainInsuranceHolderFactory$TrainInsuranceHolder$$ViewBinder<T extends TrainInsuranceHolderFactory.TrainInsuranceHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the layout lacks this id, so
    // layout_train_insurance must contain it.
    view = finder.findRequiredView(source, R.id.ll_train_insurance_container, "field 'llTrainInsuranceContainer'");
    target.llTrainInsuranceContainer = finder.castView(view, R.id.ll_train_insurance_container, "field 'llTrainInsuranceContainer'");
  }

  @Override
  public void unbind(T target) {
    target.llTrainInsuranceContainer = null;
  }
}
