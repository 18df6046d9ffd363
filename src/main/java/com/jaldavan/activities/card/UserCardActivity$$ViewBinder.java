/*
 * Binds the two views of the coupon-selection screen into its package-visible fields and clears
 * them again. bind looks up each id in the source as a required view, casts it and assigns it,
 * while unbind nulls the same two fields so the activity stops holding the views.
 */
package com.jaldavan.activities.card;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class UserCardActivity$$ViewBinder<T extends com.jaldavan.activities.card.UserCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_card, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.list_card, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tx_delete_coupon, "field 'tx_delete_coupon'");
    target.tx_delete_coupon = (TextView) finder.castView(view, R.id.tx_delete_coupon, "field 'tx_delete_coupon'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tx_delete_coupon = null;
  }
}
