/*
 * Binds TypeAdapter's row-holder field paixu to the required view with the same id, and unbind
 * clears it so the holder drops that view reference.
 */
package com.jaldavan.hotel;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class HotelImageAlbum$TypeAdapter$ViewHolder$$ViewBinder<T extends com.jaldavan.hotel.HotelImageAlbum.TypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.paixu, "field 'paixu'");
    target.paixu = finder.castView(view, R.id.paixu, "field 'paixu'");
  }

  @Override
  public void unbind(T target) {
    target.paixu = null;
  }
}
