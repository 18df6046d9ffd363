/*
 * Fills each view field of OrderingPolicyProcessAdapter.ViewHolder from one inflated row, and
 * empties them again. ButterKnife.bind(this, view) in the holder's constructor reaches bind here,
 * with the row view as source, and unbind is the reverse step.
 */
package com.jaldavan.adapters.orderingpolicy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class OrderingPolicyProcessAdapter$ViewHolder$$ViewBinder<T extends OrderingPolicyProcessAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up under source and throws, naming
   * the quoted field in its message, when the row layout lacks that id. castView then converts the
   * found view to the field's declared type, LinearLayout or TextView, and fails if the view is of
   * another class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted strings serve only as descriptions in ButterKnife's error messages. A wrong name
    // there changes the message, not the binding.
    view = finder.findRequiredView(source, R.id.layout_precess_left_1, "field 'layoutPrecessLeft1'");
    target.layoutPrecessLeft1 = finder.castView(view, R.id.layout_precess_left_1, "field 'layoutPrecessLeft1'");
    view = finder.findRequiredView(source, R.id.layout_precess_left_2, "field 'layoutPrecessLeft2'");
    target.layoutPrecessLeft2 = finder.castView(view, R.id.layout_precess_left_2, "field 'layoutPrecessLeft2'");
    view = finder.findRequiredView(source, R.id.layout_precess_left_3, "field 'layoutPrecessLeft3'");
    target.layoutPrecessLeft3 = finder.castView(view, R.id.layout_precess_left_3, "field 'layoutPrecessLeft3'");
    view = finder.findRequiredView(source, R.id.layout_precess_left_4, "field 'layoutPrecessLeft4'");
    target.layoutPrecessLeft4 = finder.castView(view, R.id.layout_precess_left_4, "field 'layoutPrecessLeft4'");
    view = finder.findRequiredView(source, R.id.layout_precess_left_5, "field 'layoutPrecessLeft5'");
    target.layoutPrecessLeft5 = finder.castView(view, R.id.layout_precess_left_5, "field 'layoutPrecessLeft5'");
    view = finder.findRequiredView(source, R.id.layout_precess_left_6, "field 'layoutPrecessLeft6'");
    target.layoutPrecessLeft6 = finder.castView(view, R.id.layout_precess_left_6, "field 'layoutPrecessLeft6'");
    view = finder.findRequiredView(source, R.id.layout_precess_left_7, "field 'layoutPrecessLeft7'");
    target.layoutPrecessLeft7 = finder.castView(view, R.id.layout_precess_left_7, "field 'layoutPrecessLeft7'");
    view = finder.findRequiredView(source, R.id.tx_opearation_info, "field 'txOpearationInfo'");
    target.txOpearationInfo = finder.castView(view, R.id.tx_opearation_info, "field 'txOpearationInfo'");
    view = finder.findRequiredView(source, R.id.tx_opearation_info_desc, "field 'txOpearationInfoDesc'");
    target.txOpearationInfoDesc = finder.castView(view, R.id.tx_opearation_info_desc, "field 'txOpearationInfoDesc'");
    view = finder.findRequiredView(source, R.id.tx_opearation_noty, "field 'tx_opearation_noty'");
    target.tx_opearation_noty = finder.castView(view, R.id.tx_opearation_noty, "field 'tx_opearation_noty'");
    view = finder.findRequiredView(source, R.id.tx_opearation_info_approver, "field 'tx_opearation_info_approver'");
    target.tx_opearation_info_approver = finder.castView(view, R.id.tx_opearation_info_approver, "field 'tx_opearation_info_approver'");
  }

  /**
   * Sets all eleven bound fields to null. A holder cleared this way cannot be passed through
   * getView again, since its first setVisibility call would throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.layoutPrecessLeft1 = null;
    target.layoutPrecessLeft2 = null;
    target.layoutPrecessLeft3 = null;
    target.layoutPrecessLeft4 = null;
    target.layoutPrecessLeft5 = null;
    target.layoutPrecessLeft6 = null;
    target.layoutPrecessLeft7 = null;
    target.txOpearationInfo = null;
    target.txOpearationInfoDesc = null;
    target.tx_opearation_noty = null;
    target.tx_opearation_info_approver = null;
  }
}
