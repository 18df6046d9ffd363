/*
 * Wires the image viewer activity's five annotated view fields to views found in the inflated
 * source, and later clears them again. bind looks up each view by id, casts it to the field's
 * declared type and stores it on the target. unbind sets the same five fields to null, so the
 * activity no longer holds the views.
 */
package com.jaldavan.activities.order.carorder;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class CarImgFragmentActivity$$ViewBinder<T extends com.jaldavan.activities.order.carorder.CarImgFragmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; only the cast result is stored on the target.
    View view;
    // These two lookups must match ids present in the layout, or the required lookup fails.
    view = finder.findRequiredView(source, R.id.id_7f09009f, "field 'back'");
    // castView converts the view to the field's declared type, here RelativeLayout, so the layout
    // view must be of that type.
    target.back = finder.castView(view, R.id.id_7f09009f, "field 'back'");
    view = finder.findRequiredView(source, R.id.id_7f0909c2, "field 'ticketQueryCompany'");
    target.ticketQueryCompany = finder.castView(view, R.id.id_7f0909c2, "field 'ticketQueryCompany'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn'");
    target.deleteBtn = finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
    view = finder.findRequiredView(source, R.id.rela_delete, "field 'relaDelete'");
    target.relaDelete = finder.castView(view, R.id.rela_delete, "field 'relaDelete'");
    view = finder.findRequiredView(source, R.id.car_order_img, "field 'carOrderImg'");
    target.carOrderImg = finder.castView(view, R.id.car_order_img, "field 'carOrderImg'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.ticketQueryCompany = null;
    target.deleteBtn = null;
    target.relaDelete = null;
    target.carOrderImg = null;
  }
}
