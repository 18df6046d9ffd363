/*
 * Connects the fields of FlightOutLineActivity to views in a layout. bind looks up each required
 * view by resource id through the finder, casts it to the field's type and stores it. unbind sets
 * the same seven fields back to null. bind must run before the activity touches any of these
 * fields, and after unbind they are null again.
 */
package com.jaldavan.outline;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.widget.NoScrollListView;

public class FlightOutLineActivity$$ViewBinder<T extends com.jaldavan.outline.FlightOutLineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field; ButterKnife uses it in the error it raises when
    // source has no view with that id.
    view = finder.findRequiredView(source, R.id.id_7f09009f, "field 'back'");
    target.back = finder.castView(view, R.id.id_7f09009f, "field 'back'");
    view = finder.findRequiredView(source, R.id.id_7f0909c2, "field 'ticketQueryCompany'");
    target.ticketQueryCompany = finder.castView(view, R.id.id_7f0909c2, "field 'ticketQueryCompany'");
    view = finder.findRequiredView(source, R.id.tx_violation_content, "field 'txViolationContent'");
    target.txViolationContent = finder.castView(view, R.id.tx_violation_content, "field 'txViolationContent'");
    view = finder.findRequiredView(source, R.id.reasons_grid, "field 'reasonsGrid'");
    target.reasonsGrid = finder.castView(view, R.id.reasons_grid, "field 'reasonsGrid'");
    view = finder.findRequiredView(source, R.id.edit_reason, "field 'editReason'");
    target.editReason = finder.castView(view, R.id.edit_reason, "field 'editReason'");
    view = finder.findRequiredView(source, R.id.layout_add_person, "field 'layoutAddPerson'");
    // layoutAddPerson is stored as a plain View, so no cast is needed.
    target.layoutAddPerson = view;
    view = finder.findRequiredView(source, R.id.id_7f0900ef, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.id_7f0900ef, "field 'btnSubmit'");
  }

  /**
   * Drops only the view references; nothing on the views themselves is reset.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.ticketQueryCompany = null;
    target.txViolationContent = null;
    target.reasonsGrid = null;
    target.editReason = null;
    target.layoutAddPerson = null;
    target.btnSubmit = null;
  }
}
