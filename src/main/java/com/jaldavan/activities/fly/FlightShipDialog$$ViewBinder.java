/*
 * Binds the thirteen rule-dialog views from the layout into FlightShipDialog's fields and clears
 * them again on unbind. Each lookup uses findRequiredView, so a layout missing any of these ids
 * stops binding with an error that names the field.
 */
package com.jaldavan.activities.fly;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

/**
 * The type parameter lets any subclass of the dialog reuse this binder.
 */
public class FlightShipDialog$$ViewBinder<T extends FlightShipDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in source, casts the view to the field's declared type and assigns it, in the
   * same order the fields are declared.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is used only in the error raised when the view is absent or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.tx_dialog_title, "field 'txDialogTitle'");
    target.txDialogTitle = finder.castView(view, R.id.tx_dialog_title, "field 'txDialogTitle'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // viewLine is declared as a plain View, so it is assigned without a cast.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tx_dialog_title_child, "field 'txDialogTitleChild'");
    target.txDialogTitleChild = finder.castView(view, R.id.tx_dialog_title_child, "field 'txDialogTitleChild'");
    view = finder.findRequiredView(source, R.id.tx_dialog_cangwei, "field 'txDialogCangwei'");
    target.txDialogCangwei = finder.castView(view, R.id.tx_dialog_cangwei, "field 'txDialogCangwei'");
    view = finder.findRequiredView(source, R.id.tx_dialog_ship, "field 'txDialogShip'");
    target.txDialogShip = finder.castView(view, R.id.tx_dialog_ship, "field 'txDialogShip'");
    view = finder.findRequiredView(source, R.id.tx_dialog_pmj, "field 'txDialogPmj'");
    target.txDialogPmj = finder.castView(view, R.id.tx_dialog_pmj, "field 'txDialogPmj'");
    view = finder.findRequiredView(source, R.id.tx_dialog_facePrice, "field 'txDialogFacePrice'");
    target.txDialogFacePrice = finder.castView(view, R.id.tx_dialog_facePrice, "field 'txDialogFacePrice'");
    view = finder.findRequiredView(source, R.id.tx_dialog_detail_tag, "field 'txDialogDetailTag'");
    target.txDialogDetailTag = finder.castView(view, R.id.tx_dialog_detail_tag, "field 'txDialogDetailTag'");
    view = finder.findRequiredView(source, R.id.tx_dialog_detail, "field 'txDialogDetail'");
    target.txDialogDetail = finder.castView(view, R.id.tx_dialog_detail, "field 'txDialogDetail'");
    view = finder.findRequiredView(source, R.id.tx_dialog_detail_bag, "field 'txDialogDetailBag'");
    target.txDialogDetailBag = finder.castView(view, R.id.tx_dialog_detail_bag, "field 'txDialogDetailBag'");
    view = finder.findRequiredView(source, R.id.tx_dialog_bag, "field 'txDialogBag'");
    target.txDialogBag = finder.castView(view, R.id.tx_dialog_bag, "field 'txDialogBag'");
    view = finder.findRequiredView(source, R.id.tx_dialog_detail_extra, "field 'txDialogDetailExtra'");
    target.txDialogDetailExtra = finder.castView(view, R.id.tx_dialog_detail_extra, "field 'txDialogDetailExtra'");
    view = finder.findRequiredView(source, R.id.tx_dialog_extra, "field 'txDialogExtra'");
    target.txDialogExtra = finder.castView(view, R.id.tx_dialog_extra, "field 'txDialogExtra'");
  }

  /**
   * Nulls every bound field, so the views can no longer be reached through the target after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.txDialogTitle = null;
    target.viewLine = null;
    target.txDialogTitleChild = null;
    target.txDialogCangwei = null;
    target.txDialogShip = null;
    target.txDialogPmj = null;
    target.txDialogFacePrice = null;
    target.txDialogDetailTag = null;
    target.txDialogDetail = null;
    target.txDialogDetailBag = null;
    target.txDialogBag = null;
    target.txDialogDetailExtra = null;
    target.txDialogExtra = null;
  }
}
