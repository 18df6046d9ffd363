/*
 * Connects a PriceButtonView's three annotated fields to their views: bind looks each id up in the
 * source through the finder and casts where the field type needs it, and unbind clears the same
 * fields so the target no longer holds those views.
 */
package com.jaldavan.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class PriceButtonView$$ViewBinder<T extends PriceButtonView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewCenter is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_center, "field 'viewCenter'");
    target.viewCenter = view;
    view = finder.findRequiredView(source, R.id.tx_price_title, "field 'txPriceTitle'");
    target.txPriceTitle = (TextView) finder.castView(view, R.id.tx_price_title, "field 'txPriceTitle'");
    view = finder.findRequiredView(source, R.id.img_order_down, "field 'imgOrderDown'");
    target.imgOrderDown = (ImageView) finder.castView(view, R.id.img_order_down, "field 'imgOrderDown'");
  }

  @Override public void unbind(T target) {
    target.viewCenter = null;
    target.txPriceTitle = null;
    target.imgOrderDown = null;
  }
}
