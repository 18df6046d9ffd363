/*
 * Wires the contact holder's name and phone EditText fields to their views, and routes clicks on
 * iv_select_link_man to the holder's onViewClicked.
 */
package com.jaldavan.train.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

public class TrainLinkManHolderFactory$LinkManHolder$$ViewBinder<T extends TrainLinkManHolderFactory.LinkManHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_link_man_name_value, "field 'etLinkManNameValue'");
    target.etLinkManNameValue = finder.castView(view, R.id.et_link_man_name_value, "field 'etLinkManNameValue'");
    view = finder.findRequiredView(source, R.id.et_link_man_phone_value, "field 'etLinkManPhoneValue'");
    target.etLinkManPhoneValue = finder.castView(view, R.id.et_link_man_phone_value, "field 'etLinkManPhoneValue'");
    view = finder.findRequiredView(source, R.id.iv_select_link_man, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
    // double tap posts SELECT_LINK_MAN once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Unbind clears only the two fields; the click listener set in bind stays on the icon view.
    target.etLinkManNameValue = null;
    target.etLinkManPhoneValue = null;
  }
}
