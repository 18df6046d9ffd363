/*
 * Connects EditPwdActivity to its layout: bind looks up each required view by id, stores it in the
 * matching field of the target, and sends clicks on the back and edit_btn views to target.onClick
 * through debouncing listeners. unbind clears the stored fields.
 */
package com.jaldavan.activities.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

public class EditPwdActivity$$ViewBinder<T extends EditPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing; the quoted description names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.old_password, "field 'oldPassword'");
    target.oldPassword = (EditText) finder.castView(view, R.id.old_password, "field 'oldPassword'");
    view = finder.findRequiredView(source, R.id.activate_password, "field 'activatePassword'");
    target.activatePassword = (EditText) finder.castView(view, R.id.activate_password, "field 'activatePassword'");
    view = finder.findRequiredView(source, R.id.activate_password1, "field 'activatePassword1'");
    target.activatePassword1 = (EditText) finder.castView(view, R.id.activate_password1, "field 'activatePassword1'");
    view = finder.findRequiredView(source, R.id.ticket_query_company, "field 'ticketQueryCompany'");
    target.ticketQueryCompany = (TextView) finder.castView(view, R.id.ticket_query_company, "field 'ticketQueryCompany'");
    // back is both stored in a field and given a click listener, so its description names both.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // edit_btn only gets a listener and is not stored on the target.
    view = finder.findRequiredView(source, R.id.edit_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the listeners set in bind stay on their views.
    target.oldPassword = null;
    target.activatePassword = null;
    target.activatePassword1 = null;
    target.ticketQueryCompany = null;
    target.back = null;
  }
}
