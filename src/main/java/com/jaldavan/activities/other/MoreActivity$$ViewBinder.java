/*
 * Looks up each of MoreActivity's six bound views by id in the given source, casts it to the type
 * of the matching field and assigns it; unbind sets those same fields back to null. bind has to
 * run after the layout with these ids is in place, because every lookup is required.
 */
package com.jaldavan.activities.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts to the field's declared type. The quoted string only names the field in the
    // error ButterKnife raises when the id is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.layout_shop, "field 'layoutShop'");
    target.layoutShop = finder.castView(view, R.id.layout_shop, "field 'layoutShop'");
    view = finder.findRequiredView(source, R.id.layout_flight_change_apply, "field 'layout_flight_change_apply'");
    target.layout_flight_change_apply = finder.castView(view, R.id.layout_flight_change_apply, "field 'layout_flight_change_apply'");
    view = finder.findRequiredView(source, R.id.tx_flight_order_apply_num, "field 'tx_flight_order_apply_num'");
    target.tx_flight_order_apply_num = finder.castView(view, R.id.tx_flight_order_apply_num, "field 'tx_flight_order_apply_num'");
    view = finder.findRequiredView(source, R.id.layout_shenzhen, "field 'shenzhenLayout'");
    target.shenzhenLayout = finder.castView(view, R.id.layout_shenzhen, "field 'shenzhenLayout'");
    view = finder.findRequiredView(source, R.id.shenzhen_pic, "field 'shenzhenPic'");
    target.shenzhenPic = finder.castView(view, R.id.shenzhen_pic, "field 'shenzhenPic'");
    view = finder.findRequiredView(source, R.id.shenzhen_name, "field 'shenzhenName'");
    target.shenzhenName = finder.castView(view, R.id.shenzhen_name, "field 'shenzhenName'");
  }

  /**
   * Nulls every field that bind set, so the activity stops holding the views. A field added to
   * bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.layoutShop = null;
    target.layout_flight_change_apply = null;
    target.tx_flight_order_apply_num = null;
    target.shenzhenLayout = null;
    target.shenzhenPic = null;
    target.shenzhenName = null;
  }
}
