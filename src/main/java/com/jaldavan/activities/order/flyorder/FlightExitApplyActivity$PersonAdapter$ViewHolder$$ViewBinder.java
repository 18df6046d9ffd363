/*
 * ButterKnife view binder for the passenger row holder in the refund screen. bind looks up seven
 * views by id inside the row view and assigns each, cast to the field's type, to the holder.
 * unbind clears the same seven fields. ButterKnife.bind in the holder's constructor reaches this
 * class.
 */
package com.jaldavan.activities.order.flyorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class FlightExitApplyActivity$PersonAdapter$ViewHolder$$ViewBinder<T extends FlightExitApplyActivity.PersonAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the row layout, so every listed view must
   * exist in the layout the holder is built from. castView then converts the found View to the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_pithup_person, "field 'imgPithupPerson'");
    target.imgPithupPerson = finder.castView(view, R.id.img_pithup_person, "field 'imgPithupPerson'");
    view = finder.findRequiredView(source, R.id.tx_endorse_person_name, "field 'txEndorsePersonName'");
    target.txEndorsePersonName = finder.castView(view, R.id.tx_endorse_person_name, "field 'txEndorsePersonName'");
    view = finder.findRequiredView(source, R.id.layout_check_person, "field 'layout_check_person'");
    target.layout_check_person = finder.castView(view, R.id.layout_check_person, "field 'layout_check_person'");
    view = finder.findRequiredView(source, R.id.ll_insurance, "field 'll_insurance'");
    target.ll_insurance = finder.castView(view, R.id.ll_insurance, "field 'll_insurance'");
    view = finder.findRequiredView(source, R.id.tv_insurance, "field 'tv_insurance'");
    target.tv_insurance = finder.castView(view, R.id.tv_insurance, "field 'tv_insurance'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'iv_next'");
    target.iv_next = finder.castView(view, R.id.iv_next, "field 'iv_next'");
    view = finder.findRequiredView(source, R.id.ll_tip, "");
    target.ll_tip = finder.castView(view, R.id.ll_tip, "");
  }

  /**
   * Nulling the fields releases the holder's references to the row views. It covers exactly the
   * fields that bind set.
   */
  @Override public void unbind(T target) {
    target.imgPithupPerson = null;
    target.txEndorsePersonName = null;
    target.layout_check_person = null;
    target.ll_insurance = null;
    target.tv_insurance = null;
    target.iv_next = null;
    target.ll_tip = null;
  }
}
