/*
 * Wires the payment result activity's views for ButterKnife. bind looks up each required view by
 * id in the given source and casts it into the matching field of the target. It also attaches
 * debounced click listeners to the order-view and continue-booking labels. Both listeners forward
 * to the target's onViewClicked, which tells them apart by view id. unbind clears the six view
 * fields.
 */
package com.jaldavan.train;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

public class TrainPaySuccActivity$$ViewBinder<T extends com.jaldavan.train.TrainPaySuccActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with the quoted description
    // when an id is absent from the layout, so a layout missing any of these views stops binding
    // at that point.
    View view;
    view = finder.findRequiredView(source, R.id.id_7f09009f, "field 'rlBack'");
    target.rlBack = finder.castView(view, R.id.id_7f09009f, "field 'rlBack'");
    view = finder.findRequiredView(source, R.id.id_7f0909c2, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.id_7f0909c2, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.pay_status_img, "field 'payStatusImg'");
    target.payStatusImg = finder.castView(view, R.id.pay_status_img, "field 'payStatusImg'");
    view = finder.findRequiredView(source, R.id.tx_suc_intro, "field 'txSucIntro'");
    target.txSucIntro = finder.castView(view, R.id.tx_suc_intro, "field 'txSucIntro'");
    view = finder.findRequiredView(source, R.id.tx_suc_intro_detail, "field 'txSucIntroDetail'");
    target.txSucIntroDetail = finder.castView(view, R.id.tx_suc_intro_detail, "field 'txSucIntroDetail'");
    view = finder.findRequiredView(source, R.id.id_7f0906a9, "field 'mainPageBtn'");
    target.mainPageBtn = finder.castView(view, R.id.id_7f0906a9, "field 'mainPageBtn'");
    view = finder.findRequiredView(source, R.id.tx_order_show, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap does not start the next screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tx_order_continue, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.payStatusImg = null;
    target.txSucIntro = null;
    target.txSucIntroDetail = null;
    target.mainPageBtn = null;
  }
}
