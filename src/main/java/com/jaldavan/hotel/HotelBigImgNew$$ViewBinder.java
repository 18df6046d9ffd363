/*
 * Binds the hotel image screen's title, counter, image list and back views from their ids onto the
 * activity's fields, and sets those fields back to null in unbind.
 */
package com.jaldavan.hotel;

import android.view.View;

import com.jaldavan.activities.R;

import butterknife.ButterKnife;

public class HotelBigImgNew$$ViewBinder<T extends com.jaldavan.hotel.HotelBigImgNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing from the source,
    // and castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.title, "field 'tx_Title'");
    target.tx_Title = finder.castView(view, R.id.title, "field 'tx_Title'");
    view = finder.findRequiredView(source, R.id.tx_bottom_num, "field 'tx_ImageNum'");
    target.tx_ImageNum = finder.castView(view, R.id.tx_bottom_num, "field 'tx_ImageNum'");
    view = finder.findRequiredView(source, R.id.hotel_images, "field 'recy_Images'");
    target.recy_Images = finder.castView(view, R.id.hotel_images, "field 'recy_Images'");
    view = finder.findRequiredView(source, R.id.rela_back, "field 'mRelaBack'");
    // mRelaBack is declared as a plain View, so the found view is assigned without a cast.
    target.mRelaBack = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field means the activity no longer holds references to its views.
    target.tx_Title = null;
    target.tx_ImageNum = null;
    target.recy_Images = null;
    target.mRelaBack = null;
  }
}
