/*
 * Connects the login screen's layout to its LoginActivity. bind looks up each view by resource id,
 * casts it into the matching field on the target, and routes six clickable views to the target's
 * single onClick method. unbind clears the same six fields. The string passed with each lookup
 * names the field or method it serves and only appears in the error raised when a required view is
 * absent, so bind must run after the layout has been set.
 */
package com.jaldavan.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; findRequiredView fails rather than returning null, so
    // later assignments never see a missing view.
    View view;
    view = finder.findRequiredView(source, R.id.login_account, "field 'login_account'");
    target.login_account = finder.castView(view, R.id.login_account, "field 'login_account'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'login_password'");
    target.login_password = finder.castView(view, R.id.login_password, "field 'login_password'");
    view = finder.findRequiredView(source, R.id.ll_protocol_container, "field 'llProtocolContainer'");
    target.llProtocolContainer = finder.castView(view, R.id.ll_protocol_container, "field 'llProtocolContainer'");
    view = finder.findRequiredView(source, R.id.iv_account_list_arrow, "field 'ivAccountListArrow'");
    target.ivAccountListArrow = finder.castView(view, R.id.iv_account_list_arrow, "field 'ivAccountListArrow'");
    view = finder.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement'");
    target.cbAgreement = finder.castView(view, R.id.cb_agreement, "field 'cbAgreement'");
    // register_user is both stored in a field and given a click listener, so one lookup serves
    // both purposes.
    view = finder.findRequiredView(source, R.id.register_user, "field 'tvRegisterUser' and method 'onClick'");
    target.tvRegisterUser = finder.castView(view, R.id.register_user, "field 'tvRegisterUser'");
    // Debouncing listeners drop repeated clicks that arrive in quick succession, then forward to
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining five views are only click sources; no field keeps them, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.login_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_service_agreement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_privacy_agreement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.login_account = null;
    target.login_password = null;
    target.llProtocolContainer = null;
    target.ivAccountListArrow = null;
    target.cbAgreement = null;
    target.tvRegisterUser = null;
  }
}
