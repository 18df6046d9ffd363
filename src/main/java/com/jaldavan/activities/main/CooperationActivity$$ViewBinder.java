/*
 * Looks up the four required views of a CooperationActivity by id and assigns them to its
 * package-visible fields, then clears those fields on unbind; bind must have run before the
 * activity touches any of them.
 */
package com.jaldavan.activities.main;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class CooperationActivity$$ViewBinder<T extends CooperationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, and castView reports the same description if the view has the wrong type.
    target.editCompany = (android.widget.EditText) finder.castView((finder.findRequiredView(source, R.id.edit_company, "field 'editCompany'")), R.id.edit_company, "field 'editCompany'");
    target.editPhone = (android.widget.EditText) finder.castView((finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'")), R.id.edit_phone, "field 'editPhone'");
    target.btnCooperation = (android.widget.Button) finder.castView((finder.findRequiredView(source, R.id.btn_cooperation, "field 'btnCooperation'")), R.id.btn_cooperation, "field 'btnCooperation'");
    target.layout_change_title = (android.widget.LinearLayout) finder.castView((finder.findRequiredView(source, R.id.layout_change_title, "field 'layout_change_title'")), R.id.layout_change_title, "field 'layout_change_title'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to the views once unbinding is done.
    target.editCompany = null;
    target.editPhone = null;
    target.btnCooperation = null;
    target.layout_change_title = null;
  }
}
