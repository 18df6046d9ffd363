/*
 * Fills the two view fields of PersonAdapter.ViewHolder. bind finds each view by id in source
 * through the finder, casts it to ImageView or TextView and stores it on the holder, and the
 * quoted field name goes into the lookup calls. unbind sets both fields back to null.
 */
package com.jaldavan.activities.order.flyorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class FlightEndorseApplyActivity$PersonAdapter$ViewHolder$$ViewBinder<T extends FlightEndorseApplyActivity.PersonAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_pithup_person, "field 'imgPithupPerson'");
    target.imgPithupPerson = (ImageView) finder.castView(view, R.id.img_pithup_person, "field 'imgPithupPerson'");
    view = finder.findRequiredView(source, R.id.tx_endorse_person_name, "field 'txEndorsePersonName'");
    target.txEndorsePersonName = (TextView) finder.castView(view, R.id.tx_endorse_person_name, "field 'txEndorsePersonName'");
  }

  @Override
  public void unbind(T target) {
    target.imgPithupPerson = null;
    target.txEndorsePersonName = null;
  }
}
